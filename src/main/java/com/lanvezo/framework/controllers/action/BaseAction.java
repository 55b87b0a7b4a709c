/*
 * Abstract action whose subclasses implement exec to produce an ActionResult.
 */
package com.lanvezo.framework.controllers.action;

public abstract class BaseAction {
	public abstract ActionResult exec();
}
