/*
 * Empty HttpUtils subclass; the protected constructor limits instantiation to subclasses and this
 * package.
 */
package com.engine.core.component.base;

import com.c.a.http.HttpUtils;

public class BaseComponent extends HttpUtils {
	
	
	/** Le tag */
	private static final String tag = BaseComponent.class.getSimpleName();
	
	
	/**
	 * Constructeur protected.
	 */
	protected BaseComponent() {
	}
	
	
}
