/*
 * Binds a view id to one method of a handler object by reflection: at construction init scans the
 * handler class for methods carrying the annotation type, asks the subclass through getViewId
 * which id each names, and keeps the single match; invoke later calls that method with the given
 * arguments.
 */
package com.dranoro.mavs.listener;

import android.util.Log;
import android.view.View;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;

public abstract class AutoBindListenerBase<T extends Annotation> {

	static final String TAG = AutoBindListenerBase.class.getSimpleName();
	private Class<T> annotationClass;
	private int viewId = -1;

	private Method method;

	private Object handler;

	public AutoBindListenerBase(int viewId, Object handler, Class<T> annoCls) {
		this.viewId = viewId;
		this.handler = handler;
		annotationClass = annoCls;
		init();
	}

	/**
	 * Runs from the constructor, so getViewId is called before subclass fields are set; only
	 * methods declared on the handler's own class are scanned, not inherited ones.
	 */
	protected void init() {

		if (viewId == View.NO_ID) {
			throw new RuntimeException("the viewId cannot be View.NO_ID .");
		}
		Class<?> cls = handler.getClass();
		Method[] ms = cls.getDeclaredMethods();
		for (Method m : ms) {
			if (m.isAnnotationPresent(annotationClass)) {
				T anno = m.getAnnotation(annotationClass);
				// A second method naming the same id fails construction instead of one being
				// picked.
				if (viewId == getViewId(anno)) {
					if (method != null) {
						String info = method.getName() + " / " + m.getName() + "  @" + cls.getName();
						throw new RuntimeException("Duplicated " + annotationClass.getSimpleName() + " handler. \n " + info);
					}
					method = m;
				}

			}
		}
		if (method == null) {
			// The id is printed in hex, e.g. 0x7f080001 shows as 7f080001.
			Log.d(TAG, "bind failed.   viewId = " + String.format("%x", viewId));
			throw new RuntimeException("bind failed. " + annotationClass.getSimpleName() + " handler not exist.   viedId = "
					+ String.format("%x", viewId) + " class : " + handler.getClass().getName());
		} else {
			Log.d(TAG, "bind succeed.  " + handler.getClass().getName() + "." + method.getName());
		}
	}

	protected abstract int getViewId(T anno);

	protected Object invoke(Object... args) {
		try {
			// Any reflection or handler exception comes back wrapped in an unchecked
			// RuntimeException.
			return method.invoke(handler, args);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
}
