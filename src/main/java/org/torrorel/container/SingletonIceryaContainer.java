/*
 * Keeps business and model definitions in name-keyed maps, builds beans and service runs from
 * them, and moves beans to and from a database over JDBC. Reference splits each path into a
 * namespace, which picks a model or business, and a target, which picks a bean or service. Beans
 * are made by class name and filled through setters whose names come from property names. Each
 * persist or query opens its own connection, so the connection definition must be set first.
 */
package org.torrorel.container;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.torrorel.container.aop.ClassGenerator;
import org.torrorel.container.aop.MethodInvocation;
import org.torrorel.container.util.MessageUtil;

/**
 * The one container of the JVM. It keeps the definitions that ContainerFactory reads, makes beans
 * and services from them, and stores and reads beans through the connection definition.
 */
public class SingletonIceryaContainer implements IceryaContainer {

	/**
	 * Created when the class loads; newInstance hands out this one object, so every caller shares
	 * the same definition maps.
	 */
	private static SingletonIceryaContainer instance = new SingletonIceryaContainer();

	/**
	 * Keyed by definition name; adding a second definition of the same name replaces the first.
	 */
	private Map<String, BusinessDef> businessDefs = new HashMap<String, BusinessDef>();
	private Map<String, DomainDef> domainDefs = new HashMap<String, DomainDef>();
	private ConnectionDef connectionDef;

	private SingletonIceryaContainer() {
	}

	public static IceryaContainer newInstance() {
		return instance;
	}

	public Object create(String name) throws ContainerException {
		return create(new Reference(name));
	}

	public Object create(String name, Map<String, Object> params)
			throws ContainerException {
		return create(new Reference(name), params);
	}

	/**
	 * A new bean of the class that the model's bean definition names.
	 */
	public Object create(Reference ref) throws ContainerException {
		return ClassGenerator.generate(getBeanDef(ref).getClassName());
	}

	/**
	 * A new bean, with each entry set through the setter of the property that its key names.
	 */
	public Object create(Reference ref, Map<String, Object> params)
			throws ContainerException {
		// Entries are set in the map's iteration order; a failing setter, a missing one included,
		// discards the bean and surfaces as ComponentGenerationException with the path.
		Object bean = create(ref);
		try {
			for (Map.Entry<String, Object> param : params.entrySet()) {
				setProperty(bean, param.getKey(), param.getValue());
			}
		} catch (ContainerException e) {
			throw new ComponentGenerationException(MessageUtil.getMessage(
					Constants.CONTAINER_ERROR_DI, ref.getReferencePath()), e);
		}
		return bean;
	}

	public Object create(Class clazz) throws ContainerException {
		return ClassGenerator.generate(clazz.getName());
	}

	/**
	 * A new run of the service that the path "business.service" names.
	 */
	public BusinessService createService(String name) throws ContainerException {
		Reference ref = new Reference(name);
		// A path with no dot has a null target, and both an unknown business and an unknown
		// service end in ComponentNotFoundException.
		BusinessDef businessDef = businessDefs.get(ref.getNameSpace());
		ServiceDef serviceDef = businessDef == null ? null : businessDef
				.getServiceDef(ref.getTarget());
		if (serviceDef == null) {
			throw new ComponentNotFoundException(MessageUtil.getMessage(
					Constants.REFERENCE_ERROR_NOTFOUND, name));
		}
		return new BusinessService(this, serviceDef);
	}

	/**
	 * Inserts one row into the table of the bean definition declared with the object's class.
	 */
	public void persist(Object object) throws ContainerException {
		BeanDef beanDef = null;
		// The scan does not stop at a match, so when several bean definitions name the same class
		// the last one visited wins, and map order decides which. Only the exact runtime class
		// matches, not a superclass.
		for (DomainDef domainDef : domainDefs.values()) {
			for (BeanDef def : domainDef.getBeanDefs()) {
				if (def.getClassName().equals(object.getClass().getName())) {
					beanDef = def;
				}
			}
		}
		if (beanDef == null) {
			throw new ComponentNotFoundException(MessageUtil.getMessage(
					Constants.REFERENCE_ERROR_NOTFOUND, object.getClass().getName()));
		}
		List<String> marks = new ArrayList<String>();
		List<Object> values = new ArrayList<Object>();
		MethodInvocation getter = new MethodInvocation(object);
		// Values are read through getters such as getUserName for userName, in property order,
		// which is also the column order; e.g. two properties on columns a and b of table t give
		// INSERT INTO t (a, b) VALUES (?, ?).
		for (PropertyDef propertyDef : beanDef.getProperties()) {
			marks.add("?");
			values.add(getter.execute(
					accessor("get", propertyDef.getName()), Collections.emptyList()));
		}
		String sql = "INSERT INTO " + beanDef.getTable() + " (" + columns(beanDef)
				+ ") VALUES (" + String.join(", ", marks) + ")";
		try (Connection connection = getConnection();
				PreparedStatement statement = connection.prepareStatement(sql)) {
			for (int i = 0; i < values.size(); i++) {
				statement.setObject(i + 1, values.get(i));
			}
			statement.executeUpdate();
		} catch (SQLException e) {
			// JDBC failures leave as ExecuteRuntimeException carrying the driver's message.
			throw new ExecuteRuntimeException(e.getMessage(), e);
		}
	}

	/**
	 * The first bean that find gives, or null when the table is empty.
	 */
	public Object load(String name) throws ContainerException {
		Object[] beans = find(name);
		// No ORDER BY is added, so the database decides which row counts as first.
		return beans.length == 0 ? null : beans[0];
	}

	/**
	 * Every row of the bean's table, each as a bean of that path.
	 */
	public Object[] find(String name) throws ContainerException {
		Reference ref = new Reference(name);
		BeanDef beanDef = getBeanDef(ref);
		return query(ref, "SELECT " + columns(beanDef) + " FROM " + beanDef.getTable());
	}

	/**
	 * Runs the query as written and makes each row a bean of the reference, each property set from
	 * its column.
	 */
	Object[] query(Reference ref, String sql) throws ContainerException {
		BeanDef beanDef = getBeanDef(ref);
		List<Object> beans = new ArrayList<Object>();
		try (Connection connection = getConnection();
				Statement statement = connection.createStatement();
				ResultSet rs = statement.executeQuery(sql)) {
			while (rs.next()) {
				Object bean = ClassGenerator.generate(beanDef.getClassName());
				for (PropertyDef propertyDef : beanDef.getProperties()) {
					// Columns are read by name, so the query must select every mapped column. Each
					// value goes to its setter as the driver returns it, and the setter must
					// accept that type.
					setProperty(bean, propertyDef.getName(), rs.getObject(propertyDef.getColumn()));
				}
				beans.add(bean);
			}
		} catch (SQLException e) {
			throw new ExecuteRuntimeException(e.getMessage(), e);
		}
		return beans.toArray();
	}

	public BusinessDef getBusinessDef(String name) {
		return businessDefs.get(name);
	}

	public void addBusinessDef(BusinessDef businessDef) {
		businessDefs.put(businessDef.getName(), businessDef);
	}

	public DomainDef getDomainDef(String name) {
		return domainDefs.get(name);
	}

	public void addDomainDef(DomainDef domainDef) {
		domainDefs.put(domainDef.getName(), domainDef);
	}

	public void setConnectionDef(ConnectionDef connectionDef) {
		this.connectionDef = connectionDef;
	}

	public ConnectionDef getConnectionDef() {
		return connectionDef;
	}

	private BeanDef getBeanDef(Reference ref) throws ContainerException {
		DomainDef domainDef = domainDefs.get(ref.getNameSpace());
		BeanDef beanDef = domainDef == null ? null : domainDef.getBeanDef(ref.getTarget());
		if (beanDef == null) {
			throw new ComponentNotFoundException(MessageUtil.getMessage(
					Constants.REFERENCE_ERROR_NOTFOUND, ref.getReferencePath()));
		}
		return beanDef;
	}

	private Connection getConnection() throws ContainerException {
		try {
			// The driver class is loaded on each call; any failure here, a null connection
			// definition included, leaves as ExecuteRuntimeException.
			Class.forName(connectionDef.getDriver());
			return DriverManager.getConnection(connectionDef.getUrl(),
					connectionDef.getUser(), connectionDef.getPassword());
		} catch (Exception e) {
			throw new ExecuteRuntimeException(e.getMessage(), e);
		}
	}

	private static String columns(BeanDef beanDef) {
		List<String> columns = new ArrayList<String>();
		for (PropertyDef propertyDef : beanDef.getProperties()) {
			columns.add(propertyDef.getColumn());
		}
		return String.join(", ", columns);
	}

	private static String accessor(String prefix, String property) {
		// Only the first letter is capitalised, e.g. set and userName give setUserName; an empty
		// property name throws StringIndexOutOfBoundsException.
		return prefix + Character.toUpperCase(property.charAt(0)) + property.substring(1);
	}

	private static void setProperty(Object bean, String property, Object value)
			throws ContainerException {
		// MethodInvocation takes the first public method of that name with one parameter, so with
		// overloaded setters the pick depends on reflection order.
		new MethodInvocation(bean).execute(accessor("set", property),
				Collections.singletonList(value));
	}
}
