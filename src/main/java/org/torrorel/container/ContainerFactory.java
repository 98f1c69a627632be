/*
 * Loads an XML configuration from the classpath at most once and fills a container with a
 * connection definition, business definitions and domain definitions. A static block compiles
 * every XPath expression once, and init and its helpers reuse them. initialize holds the class
 * lock and checks a static flag before calling init. init first finds and parses the resource,
 * then loads each import recursively, then reads the five jdbc properties, and only then reads the
 * business services and domain beans. The flag is set at the end of init.
 */
package org.torrorel.container;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpression;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.torrorel.container.util.MessageUtil;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class ContainerFactory {

	private static Log log = LogFactory.getLog(ContainerFactory.class);

	/**
	 * Resource name that initialize() loads, and that init falls back to when the requested name
	 * is found on neither class loader.
	 */
	private static String DEFAULT_CONFIG = "components.xml";
	/**
	 * Paths that start with a slash are evaluated from the document root. The jdbc paths select
	 * the value attribute node of the property whose name attribute matches, so init reads that
	 * node with getNodeValue.
	 */
	private static String XPATH_NODE_IMPORT = "/container/import";
	private static String XPATH_NODE_JDBC_DRIVER = "/container/connection/property[@name='jdbc.driver']/@value";
	private static String XPATH_NODE_JDBC_URL = "/container/connection/property[@name='jdbc.url']/@value";
	private static String XPATH_NODE_JDBC_USER = "/container/connection/property[@name='jdbc.user']/@value";
	private static String XPATH_NODE_JDBC_PASSWORD = "/container/connection/property[@name='jdbc.password']/@value";
	private static String XPATH_NODE_JDBC_DIALECT = "/container/connection/property[@name='jdbc.dialect']/@value";
	private static String XPATH_NODE_BUSINESS = "/container/business";
	/**
	 * Paths without a leading slash are evaluated against the context node passed to evaluate, so
	 * this one matches service elements that are direct children of a business element.
	 */
	private static String XPATH_NODE_SERVICE = "service";
	private static String XPATH_NODE_DOMAIN = "/container/model";
	private static String XPATH_NODE_INPUT = "input";
	private static String XPATH_NODE_COMPONENT = "component";
	private static String XPATH_NODE_COMPROPERTY = "property";
	private static String XPATH_NODE_QUERY = "query";
	private static String XPATH_NODE_FLOW = "flow";
	private static String XPATH_NODE_PARAMETER = "parameter";
	private static String XPATH_NODE_OUTPUT = "output";
	private static String XPATH_NODE_BEAN = "bean";
	private static String XPATH_NODE_PROPERTY = "property";

	/**
	 * The string(...) forms give an empty string, never null, when the attribute is absent.
	 */
	private static String XPATH_ATTR_NAME = "string(@name)";
	private static String XPATH_ATTR_CLASS = "string(@class)";
	private static String XPATH_ATTR_REF = "string(@ref)";
	private static String XPATH_ATTR_TYPE = "string(@type)";
	private static String XPATH_ATTR_TABLE = "string(@table)";
	private static String XPATH_ATTR_COLUMN = "string(@column)";
	/**
	 * As a STRING, this gives the content of the first text child only; for example,
	 * <property>a<!--x-->b</property> gives "a", and an element with no text gives "".
	 */
	private static String XPATH_ATTR_TEXT = "text()";

	/**
	 * Compiled once and shared. They are used only from init and its helpers, which run under
	 * initialize's class lock.
	 */
	private static XPathExpression XPATH_IMPORT;
	private static XPathExpression XPATH_JDBC_DRIVER;
	private static XPathExpression XPATH_JDBC_URL;
	private static XPathExpression XPATH_JDBC_USER;
	private static XPathExpression XPATH_JDBC_PASSWORD;
	private static XPathExpression XPATH_JDBC_DIALECT;
	private static XPathExpression XPATH_BUSINESS;
	private static XPathExpression XPATH_SERVICE;
	private static XPathExpression XPATH_DOMAIN;
	private static XPathExpression XPATH_INPUT;
	private static XPathExpression XPATH_COMPONENT;
	private static XPathExpression XPATH_COMPROPERTY;
	private static XPathExpression XPATH_QUERY;
	private static XPathExpression XPATH_FLOW;
	private static XPathExpression XPATH_PARAMETER;
	private static XPathExpression XPATH_OUTPUT;
	private static XPathExpression XPATH_BEAN;
	private static XPathExpression XPATH_PROPERTY;

	private static XPathExpression XPATH_NAME;
	private static XPathExpression XPATH_CLASS;
	private static XPathExpression XPATH_REF;
	private static XPathExpression XPATH_TYPE;
	private static XPathExpression XPATH_TABLE;
	private static XPathExpression XPATH_COLUMN;
	private static XPathExpression XPATH_TEXT;

	/**
	 * Written at the end of init and read through the synchronized isInitialized().
	 */
	private static boolean isInitialized = false;

	static {
		// If a compile fails, the error is only logged, and that field and every field after it
		// stay null. Their first use in init then throws a NullPointerException, which init's
		// generic catch wraps as a ContainerException.
		XPathFactory factory = XPathFactory.newInstance();
		XPath xpath = factory.newXPath();

		try {
			XPATH_IMPORT = xpath.compile(XPATH_NODE_IMPORT);
			XPATH_JDBC_DRIVER = xpath.compile(XPATH_NODE_JDBC_DRIVER);
			XPATH_JDBC_URL = xpath.compile(XPATH_NODE_JDBC_URL);
			XPATH_JDBC_USER = xpath.compile(XPATH_NODE_JDBC_USER);
			XPATH_JDBC_PASSWORD = xpath.compile(XPATH_NODE_JDBC_PASSWORD);
			XPATH_JDBC_DIALECT = xpath.compile(XPATH_NODE_JDBC_DIALECT);
			XPATH_BUSINESS = xpath.compile(XPATH_NODE_BUSINESS);
			XPATH_SERVICE = xpath.compile(XPATH_NODE_SERVICE);
			XPATH_DOMAIN = xpath.compile(XPATH_NODE_DOMAIN);
			XPATH_INPUT = xpath.compile(XPATH_NODE_INPUT);
			XPATH_COMPONENT = xpath.compile(XPATH_NODE_COMPONENT);
			XPATH_COMPROPERTY = xpath.compile(XPATH_NODE_COMPROPERTY);
			XPATH_QUERY = xpath.compile(XPATH_NODE_QUERY);
			XPATH_FLOW = xpath.compile(XPATH_NODE_FLOW);
			XPATH_PARAMETER = xpath.compile(XPATH_NODE_PARAMETER);
			XPATH_OUTPUT = xpath.compile(XPATH_NODE_OUTPUT);
			XPATH_BEAN = xpath.compile(XPATH_NODE_BEAN);
			XPATH_PROPERTY = xpath.compile(XPATH_NODE_PROPERTY);
			XPATH_NAME = xpath.compile(XPATH_ATTR_NAME);
			XPATH_CLASS = xpath.compile(XPATH_ATTR_CLASS);
			XPATH_REF = xpath.compile(XPATH_ATTR_REF);
			XPATH_TYPE = xpath.compile(XPATH_ATTR_TYPE);
			XPATH_TABLE = xpath.compile(XPATH_ATTR_TABLE);
			XPATH_COLUMN = xpath.compile(XPATH_ATTR_COLUMN);
			XPATH_TEXT = xpath.compile(XPATH_ATTR_TEXT);
		} catch (Exception e) {
			log.error(MessageUtil.getMessage(Constants.CONTAINER_ERROR_XPATH), e);
		}
	}

	/**
	 * Loads components.xml unless a configuration has already been loaded.
	 */
	public static void initialize() throws ContainerException {
		initialize(DEFAULT_CONFIG);
	}

	/**
	 * The name only counts on the first successful call. Later calls return at once, whatever name
	 * they pass; one made while a load runs waits for it first.
	 */
	synchronized public static void initialize(String name) throws ContainerException {
		// isInitialized() locks the same class monitor this method already holds, and Java
		// monitors are reentrant, so the call does not block.
		if (isInitialized()) {
			return;
		} else {
			// Any ContainerException from init reaches the caller unchanged.
			init(name);
		}
	}

	private static void init(String name) throws ContainerException {

		// The container is obtained first because its class's loader is the second place the
		// resource is searched. Each init call, including those for imports, calls newContainer
		// again and fills what that returns.
		IceryaContainer container = newContainer();

		log.info(MessageUtil.getMessage(Constants.CONTAINER_INFO_LOADFILE, name));
		// The search order is the system class loader, then the container class's loader, then
		// both again with DEFAULT_CONFIG. For example, initialize("app.xml") with no app.xml on
		// either loader loads components.xml without any error.
		InputStream is = ClassLoader.getSystemResourceAsStream(name);
		if (is == null) {
			is = container.getClass().getClassLoader()
					.getResourceAsStream(name);
		}
		// fall back to the default configuration when the named one is missing
		if (is == null) {
			is = ClassLoader.getSystemResourceAsStream(DEFAULT_CONFIG);
			if (is == null) {
				is = container.getClass().getClassLoader()
						.getResourceAsStream(DEFAULT_CONFIG);
			}
			if (is == null) {
				// Reached only when neither the given name nor the default resolves; the message
				// carries the requested name, not the default.
				throw new ContainerException(MessageUtil.getMessage(
						Constants.CONTAINER_ERROR_NOTFOUND, name));
			}
		}

		// parseDocument closes the stream whether parsing succeeds or fails.
		Document doc = parseDocument(is);

		try {
			// Imports are loaded depth-first, before this file's own content. Each goes through
			// init again, using the import's ref attribute as the resource name, so a failing
			// import aborts this file as well.
			parseImport(doc);
			ConnectionDef connectionDef = new ConnectionDef();
			// Each jdbc property must exist. A missing one makes evaluate return null, so
			// getNodeValue throws a NullPointerException, and the generic catch reports it with
			// the XPath message key.
			connectionDef.setDriver(((Node) XPATH_JDBC_DRIVER.evaluate(doc,
					XPathConstants.NODE)).getNodeValue());
			connectionDef.setUrl(((Node) XPATH_JDBC_URL.evaluate(doc,
					XPathConstants.NODE)).getNodeValue());
			connectionDef.setUser(((Node) XPATH_JDBC_USER.evaluate(doc,
					XPathConstants.NODE)).getNodeValue());
			connectionDef.setPassword(((Node) XPATH_JDBC_PASSWORD.evaluate(doc,
					XPathConstants.NODE)).getNodeValue());
			connectionDef.setDialect(((Node) XPATH_JDBC_DIALECT.evaluate(doc,
					XPathConstants.NODE)).getNodeValue());
			container.setConnectionDef(connectionDef);
			parseBusinessDomain(container, doc);
			parseDomainModel(container, doc);
		} catch (ContainerException e) {
			throw e;
		} catch (XPathExpressionException e) {
			log.error(MessageUtil.getMessage(Constants.CONTAINER_ERROR_XPATH), e);
			throw new ContainerException(MessageUtil
					.getMessage(Constants.CONTAINER_ERROR_XPATH), e);
		} catch (Exception e) {
			log.error(MessageUtil.getMessage(Constants.CONTAINER_ERROR_XPATH), e);
			throw new ContainerException(MessageUtil
					.getMessage(Constants.CONTAINER_ERROR_XPATH), e);
		}

		// Reached only when this file and all its imports loaded without an exception. Nested init
		// calls for imports also set the flag when they finish.
		isInitialized = true;
	}

	private static void parseImport(Document doc)
			throws XPathExpressionException, ContainerException {
		// Every /container/import element is loaded, in document order.
		NodeList importNodes = (NodeList) XPATH_IMPORT.evaluate(doc,
				XPathConstants.NODESET);
		int importLen = importNodes.getLength();
		for (int i = 0; i < importLen; i++) {
			Node importNode = importNodes.item(i);
			init(getRef(importNode));
		}
	}

	private static void parseBusinessDomain(IceryaContainer container,
			Document doc) throws XPathExpressionException, ContainerException {
		NodeList businessNodes = (NodeList) XPATH_BUSINESS.evaluate(doc,
				XPathConstants.NODESET);
		int businessLen = businessNodes.getLength();
		for (int i = 0; i < businessLen; i++) {
			Node businessNode = businessNodes.item(i);
			// Each business element becomes one BusinessDef, and its services are its direct
			// service children.
			String businessName = getName(businessNode);
			BusinessDef business = new BusinessDef(businessName);
			NodeList serviceNodes = (NodeList) XPATH_SERVICE.evaluate(
					businessNode, XPathConstants.NODESET);
			int serviceLen = serviceNodes.getLength();
			for (int j = 0; j < serviceLen; j++) {
				Node serviceNode = serviceNodes.item(j);
				String serviceName = getName(serviceNode);
				ServiceDef service = new ServiceDef(serviceName);

				// input, component, flow and output are all looked up as direct children of the
				// service element.
				NodeList inputNodes = (NodeList) XPATH_INPUT.evaluate(
						serviceNode, XPathConstants.NODESET);
				int inputLen = inputNodes.getLength();
				for (int k = 0; k < inputLen; k++) {
					Node inputNode = inputNodes.item(k);
					String inputName = getName(inputNode);
					// getName and getClass return "" for an absent attribute, so InputDef can
					// receive empty strings.
					String inputClass = getClass(inputNode);
					service.addInputDef(new InputDef(inputName, inputClass));

				}

				NodeList componentNodes = (NodeList) XPATH_COMPONENT.evaluate(
						serviceNode, XPathConstants.NODESET);
				int componentLen = componentNodes.getLength();
				for (int k = 0; k < componentLen; k++) {
					Node componentNode = componentNodes.item(k);
					String componentName = getName(componentNode);
					String componentRef = getRef(componentNode);
					ComponentDef componentDef = new ComponentDef(componentName,
							componentRef);

					// Component properties are the direct property children of the component, each
					// valued by its first text node. For example, <property
					// name="size">10</property> gives the name size and the value "10".
					NodeList propertyNodes = (NodeList) XPATH_COMPROPERTY
							.evaluate(componentNode, XPathConstants.NODESET);
					int propertyLen = propertyNodes.getLength();
					for (int l = 0; l < propertyLen; l++) {
						Node propertyNode = propertyNodes.item(l);
						String propertyName = getName(propertyNode);
						String propertyValue = getText(propertyNode);
						componentDef
								.addPropertyDef(new ComponentPropertyDef(
										propertyName, propertyValue));

					}
					// Only the first query child is read. A missing query gives null and an empty
					// one gives "", and in both cases setQuery is not called.
					Node queryNode = (Node) XPATH_QUERY.evaluate(componentNode,
							XPathConstants.NODE);
					String query = queryNode == null ? null : getText(queryNode);
					if (query != null && !query.equals("")) {
						componentDef.setQuery(query);
					}
					service.addComponentDef(componentDef);
				}

				Node flowNode = (Node) XPATH_FLOW.evaluate(serviceNode,
						XPathConstants.NODE);
				// A service without a flow element gets a new detached flow element in its place,
				// so it still receives a FlowDef with name "" and no parameters.
				if (flowNode == null) {
					flowNode = doc.createElement(XPATH_NODE_FLOW);
				}
				// Only the first flow child of the service is used.
				String flowName = getName(flowNode);
				FlowDef flowDef = new FlowDef(flowName);
				NodeList parameterNodes = (NodeList) XPATH_PARAMETER.evaluate(
						flowNode, XPathConstants.NODESET);
				int parameterLen = parameterNodes.getLength();
				for (int k = 0; k < parameterLen; k++) {
					Node parameterNode = parameterNodes.item(k);
					String parameterName = getName(parameterNode);
					String parameterRef = getRef(parameterNode);
					flowDef.addParameterDef(new ParameterDef(parameterName,
							parameterRef));
				}
				service.setFlowDef(flowDef);

				NodeList outputNodes = (NodeList) XPATH_OUTPUT.evaluate(
						serviceNode, XPathConstants.NODESET);
				int outputLen = outputNodes.getLength();
				for (int k = 0; k < outputLen; k++) {
					Node outputNode = outputNodes.item(k);
					String outputName = getName(outputNode);
					String outputRef = getRef(outputNode);
					service.addOutputDef(new OutputDef(outputName, outputRef));

				}
				// The service is added only after its inputs, components, flow and outputs are
				// filled, and the business only after all its services are added.
				business.addServiceDef(service);
			}
			container.addBusinessDef(business);
		}
	}

	private static void parseDomainModel(IceryaContainer container,
			Document doc) throws XPathExpressionException, ContainerException {
		// Each /container/model element becomes one DomainDef. Its beans are its direct bean
		// children, and each bean's properties are the bean's direct property children.
		NodeList domainNodes = (NodeList) XPATH_DOMAIN.evaluate(doc,
				XPathConstants.NODESET);
		int domainLen = domainNodes.getLength();
		for (int i = 0; i < domainLen; i++) {
			Node domainNode = domainNodes.item(i);
			DomainDef domain = new DomainDef(getName(domainNode));
			NodeList beanNodes = getBean(domainNode);
			int beanLen = beanNodes.getLength();
			for (int j = 0; j < beanLen; j++) {
				Node beanNode = beanNodes.item(j);
				String beanName = getName(beanNode);
				String beanClass = getClass(beanNode);
				// A bean without a table attribute gets "" here, and that value is still passed to
				// setTable.
				String beanTable = getTable(beanNode);
				BeanDef bean = new BeanDef(beanName, beanClass);
				bean.setTable(beanTable);
				NodeList propNodes = getProperty(beanNode);
				int propLen = propNodes.getLength();
				for (int k = 0; k < propLen; k++) {
					Node propNode = propNodes.item(k);
					String propName = getName(propNode);
					String propType = getType(propNode);
					String propColumn = getColumn(propNode);
					bean.addProperty(new PropertyDef(propName, propType,
							propColumn));
				}
				domain.addBeanDef(bean);
			}
			container.addDomainDef(domain);
		}
	}

	private static Document parseDocument(InputStream is)
			throws ContainerException {
		Document doc = null;
		// The try closes the stream on every path.
		try (InputStream in = is) {
			DocumentBuilderFactory factory = DocumentBuilderFactory
					.newInstance();
			// no external entities in configuration files
			factory.setFeature(
					"http://xml.org/sax/features/external-general-entities",
					false);
			factory.setFeature(
					"http://xml.org/sax/features/external-parameter-entities",
					false);
			// Entity references stay as nodes in the tree instead of being replaced by their text.
			factory.setExpandEntityReferences(false);
			DocumentBuilder builder = factory.newDocumentBuilder();
			doc = builder.parse(in);
		} catch (SAXException e) {
			log.error(MessageUtil.getMessage(Constants.CONTAINER_ERROR_PARSE), e);
			throw new ContainerException(MessageUtil
					.getMessage(Constants.CONTAINER_ERROR_PARSE), e);
		} catch (ParserConfigurationException e) {
			log.error(MessageUtil.getMessage(Constants.CONTAINER_ERROR_PARSE), e);
			throw new ContainerException(MessageUtil
					.getMessage(Constants.CONTAINER_ERROR_PARSE), e);
		} catch (IOException e) {
			log.error(MessageUtil.getMessage(Constants.CONTAINER_ERROR_PARSE), e);
			throw new ContainerException(MessageUtil
					.getMessage(Constants.CONTAINER_ERROR_PARSE), e);
		}
		return doc;
	}

	/**
	 * Synchronizes on the class, the same lock initialize holds, so a thread that reads the flag
	 * here sees the value written inside initialize.
	 */
	synchronized private static boolean isInitialized() {
		return isInitialized;
	}

	/**
	 * The helpers take Object because XPathExpression.evaluate accepts any context item. getBean
	 * and getProperty return the matching direct children of that node.
	 */
	private static NodeList getBean(Object node)
			throws XPathExpressionException {
		return (NodeList) XPATH_BEAN.evaluate(node, XPathConstants.NODESET);
	}

	private static NodeList getProperty(Object node)
			throws XPathExpressionException {
		return (NodeList) XPATH_PROPERTY.evaluate(node, XPathConstants.NODESET);
	}

	/**
	 * These attribute helpers never return null; an absent attribute gives "".
	 */
	private static String getName(Object node) throws XPathExpressionException {
		return (String) XPATH_NAME.evaluate(node, XPathConstants.STRING);
	}

	private static String getClass(Object node)
			throws XPathExpressionException {
		return (String) XPATH_CLASS.evaluate(node, XPathConstants.STRING);
	}

	private static String getRef(Object node) throws XPathExpressionException {
		return (String) XPATH_REF.evaluate(node, XPathConstants.STRING);
	}

	private static String getType(Object node) throws XPathExpressionException {
		return (String) XPATH_TYPE.evaluate(node, XPathConstants.STRING);
	}

	private static String getTable(Object node)
			throws XPathExpressionException {
		return (String) XPATH_TABLE.evaluate(node, XPathConstants.STRING);
	}

	private static String getColumn(Object node)
			throws XPathExpressionException {
		return (String) XPATH_COLUMN.evaluate(node, XPathConstants.STRING);
	}

	private static String getText(Object node) throws XPathExpressionException {
		return (String) XPATH_TEXT.evaluate(node, XPathConstants.STRING);
	}

	/**
	 * init calls this for every file it loads, imports included; the result is whatever
	 * SingletonIceryaContainer.newInstance returns.
	 */
	public static IceryaContainer newContainer() throws ContainerException {
		return SingletonIceryaContainer.newInstance();
	}
}
