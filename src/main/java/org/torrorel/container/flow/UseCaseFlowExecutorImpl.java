/*
 * Runs a use-case flow read from an XML resource. The constructor compiles the XPath expressions
 * and parses the file into named interface slots and named sequence steps. execute then walks
 * those steps from the receive element, following each step's nextTo name. Callers fill interface
 * values with setInput between construction and execute, and read reply values with getOutput
 * afterwards. Invoke steps call a method on an interface value through MethodInvocation and keep
 * its return value, which decision and while steps then test to choose the next step.
 */
package org.torrorel.container.flow;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpression;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.torrorel.container.Constants;
import org.torrorel.container.ContainerException;
import org.torrorel.container.aop.MethodInvocation;
import org.torrorel.container.util.MessageUtil;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class UseCaseFlowExecutorImpl implements UseCaseFlowExecutor {
	private Log log = LogFactory.getLog(UseCaseFlowExecutorImpl.class);
	/** receive 요소*/
	private static String SEQUENCE_NODE_RECEIVE = "receive";
	/** invoke 요소*/
	private static String SEQUENCE_NODE_INVOKE = "invoke";
	/** reply 요소*/
	private static String SEQUENCE_NODE_REPLY = "reply";
	/** throw 요소*/
	private static String SEQUENCE_NODE_THROW = "throw";
	/** decision 요소*/
	private static String SEQUENCE_NODE_DECISION = "decision";
	/** while 요소*/
	private static String SEQUENCE_NODE_WHILE = "while";
	/** call 요소*/
	private static String SEQUENCE_NODE_CALL = "call";
	/** wait 요소*/
	private static String SEQUENCE_NODE_WAIT = "wait";
	/** interface 요소*/
	private static String XPATH_NODE_INTERFACE = "/usecase/interfaces/interface";
	/** sequence 요소*/
	private static String XPATH_NODE_SEQUENCE = "/usecase/sequence/child::*";
	/** parameter 요소*/
	private static String XPATH_NODE_PARAMETER = "parameter";
	/** navigation 요소*/
	private static String XPATH_NODE_NAVIGATION = "navigation";
	/** name 속성*/
	private static String XPATH_ATTR_NAME = "string(@name)";
	/** type 속성*/
	private static String XPATH_ATTR_TYPE = "string(@type)";
	/** method 속성*/
	private static String XPATH_ATTR_METHOD = "string(@method)";
	/** condition 속성*/
	private static String XPATH_ATTR_CONDITION = "string(@condition)";
	/** nextTo 속성*/
	private static String XPATH_ATTR_NEXTTO = "string(@nextTo)";
	/** time 속성*/
	private static String XPATH_ATTR_TIME = "string(@time)";
	/**
	 * Compiled once per instance in the constructor. The interface and sequence paths are absolute
	 * from the document root. Parameter and navigation are relative: they are evaluated against a
	 * single step node to select its child elements. The string(@...) forms give the attribute's
	 * text as a string.
	 */
	private XPathExpression XPATH_INTERFACE;
	private XPathExpression XPATH_SEQUENCE;
	private XPathExpression XPATH_PARAMETER;
	private XPathExpression XPATH_NAVIGATION;
	private XPathExpression XPATH_NAME;
	private XPathExpression XPATH_TYPE;
	private XPathExpression XPATH_METHOD;
	private XPathExpression XPATH_CONDITION;
	private XPathExpression XPATH_NEXTTO;
	private XPathExpression XPATH_TIME;
	/** interface 이름별 정의 */
	private Map<String, Interface> input = null;
	/** sequence 이름별 정의 */
	private Map<String, Sequence> sequence = null;
	/** reply 결과 값 */
	private Map<String, Object> output = null;
	/** Flow 파일 경로 */
	private String flowPath = null;
	/** 시작 요소*/
	private String startingPoint = null;

	/**
	 * @param flowPath Flow 파일 경로
	 * @throws ContainerException
	 */
	public UseCaseFlowExecutorImpl(String flowPath) throws ContainerException {

		this.flowPath = flowPath;
		this.input = new HashMap<String, Interface>();
		this.sequence = new HashMap<String, Sequence>();
		this.output = new HashMap<String, Object>();

		// parseUseCase uses these compiled expressions, so compilation has to finish before it is
		// called.
		XPathFactory factory = XPathFactory.newInstance();
		XPath xpath = factory.newXPath();

		try {
			XPATH_INTERFACE = xpath.compile(XPATH_NODE_INTERFACE);
			XPATH_SEQUENCE = xpath.compile(XPATH_NODE_SEQUENCE);
			XPATH_PARAMETER = xpath.compile(XPATH_NODE_PARAMETER);
			XPATH_NAVIGATION = xpath.compile(XPATH_NODE_NAVIGATION);
			XPATH_NAME = xpath.compile(XPATH_ATTR_NAME);
			XPATH_TYPE = xpath.compile(XPATH_ATTR_TYPE);
			XPATH_METHOD = xpath.compile(XPATH_ATTR_METHOD);
			XPATH_CONDITION = xpath.compile(XPATH_ATTR_CONDITION);
			XPATH_NEXTTO = xpath.compile(XPATH_ATTR_NEXTTO);
			XPATH_TIME = xpath.compile(XPATH_ATTR_TIME);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Parsing runs inside the constructor, so a flow file that is missing or cannot be parsed
		// fails construction with a UseCaseFlowParseException, not execute.
		parseUseCase();
	}

	/**
	 * The loop ends normally only at a reply step. A failing method call or a name with no
	 * runnable step ends it with an exception. result holds the return value of the latest invoke.
	 * For example, in receive, invoke A, decision, reply, A's return value picks the decision
	 * branch, and reply then copies the listed interface values into output.
	 */
	public void execute() throws Exception {

		// startingPoint holds the name of the last receive element parsed, so with several receive
		// elements only the last one starts the run.
		Receive start = (Receive) sequence.get(startingPoint);
		for (int i = 0; i < start.getParameterLength(); i++) {
			start.getParameter(i);
		}
		String navi = start.getNextTo();
		Object result = null;
		while (true) {

			Sequence sequenceDef = sequence.get(navi);

			if (sequenceDef instanceof Invoke) {

				Invoke invokeDef = (Invoke) sequenceDef;
				// The invoke's type attribute names an interface, not a class: that interface's
				// value, set through setInput, is the target object. Each parameter is also an
				// interface name, and its current value is passed in file order.
				Object obj = input.get(invokeDef.getType()).getValue();
				String method = invokeDef.getMethod();

				List<Object> paramList = new ArrayList<Object>();
				for (int i = 0; i < invokeDef.getParameterLength(); i++) {
					paramList.add(input.get(invokeDef.getParameter(i))
							.getValue());
				}

				MethodInvocation invokeMethod = new MethodInvocation(obj);
				// The return value is not stored in any interface. It stays in result only until
				// the next invoke replaces it.
				result = invokeMethod.execute(method, paramList);

				navi = invokeDef.getNextTo();
			} else if (sequenceDef instanceof Reply) {

				Reply replyDef = (Reply) sequenceDef;
				for (int i = 0; i < replyDef.getParameterLength(); i++) {
					String param = replyDef.getParameter(i);
					// Output keys are the interface names listed under reply, so getOutput takes
					// those same names, and each one must be a declared interface.
					output.put(param, input.get(param).getValue());
				}
				break;
			} else if (sequenceDef instanceof Throw) {

				Throw throwDef = (Throw) sequenceDef;
				throwDef.throwException();
			} else if (sequenceDef instanceof Decision) {

				Decision decisionDef = (Decision) sequenceDef;
				Navigation[] navis = decisionDef.getAllNavigations();
				// When no navigation holds, navi names no element and the run ends below.
				navi = null;
				for (int i = 0, n = navis.length; i < n; i++) {

					String left = navis[i].getLeft();
					// Only navigations whose left side is the literal @return are tried, in file
					// order. The first one whose condition holds for result wins, and all others
					// are passed over.
					if (left.equals("@return")) {
						if (navis[i].evaluate(result)) {
							navi = navis[i].getNextTo();
							break;
						}
					}
				}
			} else if (sequenceDef instanceof While) {

				// The loop goes on to the navigation's nextTo while its condition holds for the
				// latest invoke's result, and to the while's own nextTo once it does not.
				While whileDef = (While) sequenceDef;
				Navigation loop = whileDef.getNavigation();
				navi = loop.evaluate(result) ? loop.getNextTo() : whileDef.getNextTo();
			} else if (sequenceDef instanceof Call) {

				Call callDef = (Call) sequenceDef;
				String path = callDef.getPath();

				// The called flow is parsed from the call's path and run in a new executor. No
				// inputs are set on it and its outputs are not read back. This flow continues at
				// the call's nextTo once it returns.
				UseCaseFlowExecutor exec = new UseCaseFlowExecutorImpl(path);
				exec.execute();
				navi = callDef.getNextTo();
			} else if (sequenceDef instanceof Wait) {
				Wait waitDef = (Wait) sequenceDef;
				// Blocks the current thread for the wait's time in milliseconds, then returns the
				// wait's nextTo as the next step.
				navi = waitDef.execute();
			} else {
				// navi names no element that runs a step, so there is nowhere to go on to.
				throw new UseCaseFlowExecuteException(MessageUtil.getMessage(Constants.REFERENCE_ERROR_NOTFOUND, navi));
			}
		}
	}

	/** {@inheritDoc} */
	public Object getOutput(String key) {
		// Filled only after execute has reached a reply. For a name that reply did not list, this
		// returns null.
		return output.get(key);
	}

	/** {@inheritDoc} */
	public void setInput(String key, Object obj) {
		// key must name an interface declared in the flow file, because the value is stored on the
		// existing Interface object. The put stores that same object under the same key again.
		Interface interfaceDef = input.get(key);
		interfaceDef.setValue(obj);

		input.put(key, interfaceDef);
	}

	/**
	 * Flow 파일을 읽어 interface와 sequence 정의를 만든다.
	 */
	private void parseUseCase() throws ContainerException {

		// The system class loader is tried first and this class's own loader second, so flowPath
		// is a classpath resource name, not a file system path.
		InputStream is = ClassLoader.getSystemResourceAsStream(flowPath);
		if (is == null) {

			is = this.getClass().getClassLoader().getResourceAsStream(flowPath);
		}

		if (is == null) {
			log.error(MessageUtil.getMessage(Constants.USECASE_ERROR_NOTFOUND, flowPath));
			throw new UseCaseFlowParseException(MessageUtil.getMessage(Constants.USECASE_ERROR_NOTFOUND, flowPath));
		}

		Document doc = null;

		// The try closes the stream on every path.
		try (InputStream in = is) {

			DocumentBuilderFactory factory = DocumentBuilderFactory
					.newInstance();
			// Turning off external general and parameter entities stops the parser from loading
			// entity content from outside the flow file.
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			DocumentBuilder builder = factory.newDocumentBuilder();
			doc = builder.parse(in);
		} catch (Exception e) {
			e.printStackTrace();
			log.error(MessageUtil.getMessage(Constants.USECASE_ERROR_PARSE), e);
			throw new UseCaseFlowParseException(MessageUtil.getMessage(Constants.USECASE_ERROR_PARSE), e);
		}

		try {
			// Interfaces are read before the steps. A repeated interface name replaces the earlier
			// one in the map.
			NodeList interfaces = (NodeList) XPATH_INTERFACE.evaluate(doc,
					XPathConstants.NODESET);

			for (int i = 0; i < interfaces.getLength(); i++) {
				Node interfaceNode = interfaces.item(i);
				String name = getName(interfaceNode);
				String type = getType(interfaceNode);
				Interface interfaceDef = new Interface(name, type);
				this.input.put(name, interfaceDef);
			}
		} catch (Exception e) {
			e.printStackTrace();
			log.error(MessageUtil.getMessage(Constants.USECASE_ERROR_PARSE), e);
			throw new UseCaseFlowParseException(MessageUtil.getMessage(Constants.USECASE_ERROR_PARSE), e);
		}

		try {
			NodeList sequences = (NodeList) XPATH_SEQUENCE.evaluate(doc,
					XPathConstants.NODESET);
			// Steps are stored only by name, so their order in the file does not set the run
			// order; the nextTo names do. A repeated step name replaces the earlier step.
			for (int i = 0; i < sequences.getLength(); i++) {

				Node sequenceNode = sequences.item(i);
				String nodeName = sequenceNode.getNodeName();

				// endsWith checks only the end of the element name, so a prefixed name such as
				// ns:invoke also matches. Elements that match none of the eight names are skipped.
				if (nodeName.endsWith(SEQUENCE_NODE_RECEIVE)) {

					String name = getName(sequenceNode);
					Receive receiveDef = new Receive(name);

					NodeList parameters = (NodeList) XPATH_PARAMETER.evaluate(
							sequenceNode, XPathConstants.NODESET);
					for (int j = 0, n = parameters.getLength(); j < n; j++) {

						Node parameterNode = parameters.item(j);
						String param = getName(parameterNode);

						receiveDef.addParameter(param);
					}
					receiveDef.setNextTo(getNextTo(sequenceNode));
					sequence.put(name, receiveDef);
					startingPoint = name;

				} else if (nodeName.endsWith(SEQUENCE_NODE_INVOKE)) {

					String name = getName(sequenceNode);
					String type = getType(sequenceNode);
					String method = getMethod(sequenceNode);

					Invoke invokeDef = new Invoke(name, type, method);

					NodeList parameters = (NodeList) XPATH_PARAMETER.evaluate(
							sequenceNode, XPathConstants.NODESET);

					for (int j = 0, n = parameters.getLength(); j < n; j++) {

						Node parameterNode = parameters.item(j);
						String param = getName(parameterNode);

						invokeDef.addParameter(param);
					}
					invokeDef.setNextTo(getNextTo(sequenceNode));

					sequence.put(name, invokeDef);

				} else if (nodeName.endsWith(SEQUENCE_NODE_REPLY)) {

					String name = getName(sequenceNode);
					Reply replyDef = new Reply(name);

					NodeList parameters = (NodeList) XPATH_PARAMETER.evaluate(
							sequenceNode, XPathConstants.NODESET);
					for (int j = 0, n = parameters.getLength(); j < n; j++) {

						Node parameterNode = parameters.item(j);
						String param = getName(parameterNode);

						replyDef.addParameter(param);
					}
					sequence.put(name, replyDef);
				} else if (nodeName.endsWith(SEQUENCE_NODE_THROW)) {

					String name = getName(sequenceNode);
					String type = getType(sequenceNode);

					Throw throwDef = new Throw(name, type);
					sequence.put(name, throwDef);
				} else if (nodeName.endsWith(SEQUENCE_NODE_DECISION)) {

					String name = getName(sequenceNode);
					Decision decisionDef = new Decision(name);

					NodeList navigations = (NodeList) XPATH_NAVIGATION.evaluate(
							sequenceNode, XPathConstants.NODESET);

					for (int j = 0, n = navigations.getLength(); j < n; j++) {

						Node navi = navigations.item(j);
						String condition = getCondition(navi);
						String nextTo = getNextTo(navi);

						decisionDef.addNavigation(new Navigation(condition,
								nextTo));
					}
					sequence.put(name, decisionDef);

				} else if (nodeName.endsWith(SEQUENCE_NODE_WHILE)) {

					String name = getName(sequenceNode);

					While whileDef = new While(name);
					whileDef.setNextTo(getNextTo(sequenceNode));

					// NODE returns the first navigation child in document order, so a while keeps
					// just one navigation and ignores any that follow it.
					Node navi = (Node) XPATH_NAVIGATION.evaluate(sequenceNode, XPathConstants.NODE);
					String condition = getCondition(navi);
					String nextTo = getNextTo(navi);
					whileDef.setNavigation(new Navigation(condition, nextTo));
					sequence.put(name, whileDef);
				} else if (nodeName.endsWith(SEQUENCE_NODE_CALL)) {

					String name = getName(sequenceNode);

					Call callDef = new Call(name);
					// The call's target flow path is read from its type attribute.
					callDef.setPath(getType(sequenceNode));
					callDef.setNextTo(getNextTo(sequenceNode));

					sequence.put(name, callDef);

				} else if (nodeName.endsWith(SEQUENCE_NODE_WAIT)) {

					String name = getName(sequenceNode);

					Wait waitDef = new Wait(name);
					// The time text must parse as a long. Otherwise the NumberFormatException is
					// caught below and rethrown as a parse error.
					waitDef.setTime(getTime(sequenceNode));
					waitDef.setNextTo(getNextTo(sequenceNode));

					sequence.put(name, waitDef);
				}

			}
		} catch (Exception e) {
			e.printStackTrace();
			log.error(MessageUtil.getMessage(Constants.USECASE_ERROR_PARSE), e);
			throw new UseCaseFlowParseException(MessageUtil.getMessage(Constants.USECASE_ERROR_PARSE), e);
		}
	}

	/**
	 * Each of these helpers evaluates one compiled string(@...) expression against the given node
	 * and returns the attribute text.
	 */
	private String getName(Object obj) throws XPathExpressionException {

		return (String) XPATH_NAME.evaluate(obj, XPathConstants.STRING);
	}

	private String getType(Object obj) throws XPathExpressionException {

		return (String) XPATH_TYPE.evaluate(obj, XPathConstants.STRING);
	}

	private String getMethod(Object obj) throws XPathExpressionException {

		return (String) XPATH_METHOD.evaluate(obj, XPathConstants.STRING);
	}

	private String getCondition(Object obj) throws XPathExpressionException {

		return (String) XPATH_CONDITION.evaluate(obj, XPathConstants.STRING);
	}

	private String getNextTo(Object obj) throws XPathExpressionException {

		return (String) XPATH_NEXTTO.evaluate(obj, XPathConstants.STRING);
	}

	private long getTime(Object obj) throws XPathExpressionException {

		// Unlike the other helpers, this one converts its text. It can therefore also throw
		// NumberFormatException, an unchecked exception not named in the throws clause.
		return Long.parseLong((String) XPATH_TIME.evaluate(obj, XPathConstants.STRING));
	}
}
