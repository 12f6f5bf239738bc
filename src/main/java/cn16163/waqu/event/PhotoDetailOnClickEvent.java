/*
 * Empty marker class: it holds no data, and its type alone identifies the event.
 */
package cn16163.waqu.event;

public class PhotoDetailOnClickEvent {}
