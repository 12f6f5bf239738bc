/*
 * Empty class with no fields or behavior.
 */
package cn16163.waqu.mvp.entity;

public class Login {}
