package ru.renrizo.driver;

import java.lang.reflect.Method;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * Android lets EventBus invoke a public handler of an anonymous subscriber class; the JVM checks
 * the class's access too. This makes each subscriber method accessible, as on Android.
 */
@Implements(className = "de.greenrobot.event.SubscriberMethod", isInAndroidSdk = false)
public class ShadowSubscriberMethod {

	@RealObject
	private Object realObject;

	@Implementation
	protected void __constructor__(Method method, @org.robolectric.annotation.ClassName("de.greenrobot.event.ThreadMode") Object threadMode, Class<?> eventType) throws ClassNotFoundException {
		// This must run before the real constructor so EventBus can invoke handlers of non-public
		// classes on the JVM.
		method.setAccessible(true);
		// Both classes come from the real object's loader, the one Robolectric instruments.
		// Classes from the test's loader would not match the constructor.
		ClassLoader loader = realObject.getClass().getClassLoader();
		Shadow.invokeConstructor(loader.loadClass("de.greenrobot.event.SubscriberMethod"), realObject,
				ClassParameter.from(Method.class, method),
				ClassParameter.from(loader.loadClass("de.greenrobot.event.ThreadMode"), threadMode),
				ClassParameter.from(Class.class, eventType));
	}
}
