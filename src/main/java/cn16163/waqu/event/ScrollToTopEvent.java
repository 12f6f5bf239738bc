package cn16163.waqu.event;

/**
 * Description : 滚动到顶部事件
 */
public class ScrollToTopEvent {}
