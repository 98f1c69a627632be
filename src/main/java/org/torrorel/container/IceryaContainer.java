/*
 * Container contract for creating objects by name, Reference or class, optionally with a parameter
 * map, and for creating business services. It also covers persisting, loading and finding objects.
 * ContainerFactory fills an instance with one ConnectionDef and with BusinessDefs and DomainDefs
 * read from configuration.
 */
package org.torrorel.container;

import java.util.Map;

public interface IceryaContainer {

	public Object create(String name) throws ContainerException;

	public Object create(String name, Map<String, Object> params) throws ContainerException;

	public Object create(Reference ref) throws ContainerException;

	public Object create(Reference ref, Map<String, Object> params) throws ContainerException;

	public Object create(Class clazz) throws ContainerException;

	public BusinessService createService(String name) throws ContainerException;

	public void persist(Object object) throws ContainerException;

	public Object load(String name) throws ContainerException;

	public Object[] find(String name) throws ContainerException;

	public BusinessDef getBusinessDef(String name);

	public void addBusinessDef(BusinessDef businessDef);

	public DomainDef getDomainDef(String name);

	public void addDomainDef(DomainDef domainDef);

	public void setConnectionDef(ConnectionDef connectionDef);

	public ConnectionDef getConnectionDef();
}
