/*
 * Reads and writes bean properties by name through reflection, caching one name-to-descriptor map
 * per class. collect builds that map from the standard JavaBeans descriptors, then lets each
 * explicit BeanInfo class from the topmost superclass down override entries, and resolve rebinds
 * those entries to the concrete class's methods. setProperty converts strings for primitive
 * parameters, and reflection and conversion errors come back as IntrospectionException with the
 * original as cause.
 */
package jp.co.eldeto.fw.producer.core.util;

import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/**
 * BeanInfo のプロパティID（例："table-name"）でモデルの値を読み書きします。
 */
public class PropertyIntrospector {

	/** クラスごとのプロパティ記述子 */
	private static final Map<Class, Map<String, PropertyDescriptor>> CACHE = new HashMap<Class, Map<String, PropertyDescriptor>>();

	private PropertyIntrospector() {
	}

	public static Object getProperty(Object bean, String name) throws IntrospectionException {
		Method read = getDescriptor(bean, name).getReadMethod();
		if (read == null) {
			throw new IntrospectionException("No getter for " + name + " in " + bean.getClass().getName());
		}
		try {
			return read.invoke(bean);
		} catch (Exception e) {
			throw wrap(e);
		}
	}

	public static void setProperty(Object bean, String name, Object value) throws IntrospectionException {
		Method write = getDescriptor(bean, name).getWriteMethod();
		if (write == null) {
			throw new IntrospectionException("No setter for " + name + " in " + bean.getClass().getName());
		}
		try {
			// Conversion errors already arrive as IntrospectionException and the first catch
			// rethrows them as they are. Failures in invoke, such as an exception thrown by the
			// setter, are wrapped with their cause.
			write.invoke(bean, convert(value, write.getParameterTypes()[0]));
		} catch (IntrospectionException e) {
			throw e;
		} catch (Exception e) {
			throw wrap(e);
		}
	}

	/** 文字列の値を基本型のパラメタに変換します。 */
	private static Object convert(Object value, Class type) throws IntrospectionException {
		// Non-string values and non-primitive parameter types pass through unchanged; a String
		// parameter, for example, receives the text untrimmed.
		if (!(value instanceof String) || !type.isPrimitive()) {
			return value;
		}
		String s = ((String) value).trim();
		try {
			if (type == int.class) {
				// For int, long and double, blank text becomes zero, so " " gives 0; "12x" raises
				// NumberFormatException, which is wrapped below.
				return s.length() == 0 ? 0 : Integer.valueOf(s);
			} else if (type == boolean.class) {
				// Boolean.valueOf never fails: any text other than a case-insensitive "true" gives
				// false.
				return Boolean.valueOf(s);
			} else if (type == long.class) {
				return s.length() == 0 ? 0L : Long.valueOf(s);
			} else if (type == double.class) {
				return s.length() == 0 ? 0d : Double.valueOf(s);
			}
		} catch (NumberFormatException e) {
			throw wrap(e);
		}
		// Other primitives, such as short, float or char, receive the string unchanged.
		return value;
	}

	private static IntrospectionException wrap(Exception e) {
		IntrospectionException ex = new IntrospectionException(String.valueOf(e.getMessage()));
		ex.initCause(e);
		return ex;
	}

	private static PropertyDescriptor getDescriptor(Object bean, String name) throws IntrospectionException {
		if (bean == null || name == null) {
			throw new IntrospectionException("No bean or property name");
		}
		Map<String, PropertyDescriptor> map;
		synchronized (CACHE) {
			map = CACHE.get(bean.getClass());
			if (map == null) {
				map = collect(bean.getClass());
				CACHE.put(bean.getClass(), map);
			}
		}
		PropertyDescriptor pd = map.get(name);
		if (pd == null) {
			// Bean names may be written capitalised ("DisplayName" for getDisplayName).
			pd = map.get(Introspector.decapitalize(name));
		}
		if (pd == null) {
			throw new IntrospectionException("Unknown property " + name + " in " + bean.getClass().getName());
		}
		return pd;
	}

	/** 明示的な *BeanInfo（スーパークラスのものも）と標準の記述子を集めます。近いクラスの記述子が優先です。 */
	private static Map<String, PropertyDescriptor> collect(Class cls) throws IntrospectionException {
		Map<String, PropertyDescriptor> map = new HashMap<String, PropertyDescriptor>();
		// IGNORE_ALL_BEANINFO yields the plain getter and setter properties, inherited ones
		// included, as the base layer that BeanInfo entries override.
		PropertyDescriptor[] std = Introspector.getBeanInfo(cls, Introspector.IGNORE_ALL_BEANINFO).getPropertyDescriptors();
		for (int i = 0; i < std.length; i++) {
			map.put(std[i].getName(), std[i]);
		}
		java.util.List<Class> chain = new java.util.ArrayList<Class>();
		for (Class c = cls; c != null && c != Object.class; c = c.getSuperclass()) {
			// Inserting at the front orders the chain from the topmost superclass down to cls, so
			// a subclass's BeanInfo is applied last and wins on name clashes.
			chain.add(0, c);
		}
		for (Class c : chain) {
			try {
				// A class named after each class plus "BeanInfo" is looked up in the same loader.
				// A missing one is skipped, but one that cannot be instantiated fails the whole
				// lookup.
				Class infoClass = Class.forName(c.getName() + "BeanInfo", true, c.getClassLoader());
				PropertyDescriptor[] pds = ((BeanInfo) infoClass.getDeclaredConstructor().newInstance()).getPropertyDescriptors();
				for (int i = 0; pds != null && i < pds.length; i++) {
					map.put(pds[i].getName(), resolve(cls, pds[i]));
				}
			} catch (ClassNotFoundException e) {
				// このクラスには BeanInfo がない
			} catch (Exception e) {
				throw wrap(e);
			}
		}
		return map;
	}

	/** スーパークラスの BeanInfo の記述子を、実際のクラスのメソッドで作り直します（上書きメソッドを呼ぶため）。 */
	private static PropertyDescriptor resolve(Class cls, PropertyDescriptor pd) {
		try {
			Method read = pd.getReadMethod();
			Method write = pd.getWriteMethod();
			// getMethod finds only public methods. If the method on cls cannot be found this way,
			// or anything else fails, the descriptor is kept as given.
			return new PropertyDescriptor(pd.getName(),
					read == null ? null : cls.getMethod(read.getName(), read.getParameterTypes()),
					write == null ? null : cls.getMethod(write.getName(), write.getParameterTypes()));
		} catch (Exception e) {
			return pd;
		}
	}
}
