package cn16163.waqu.event;

/**
 * Description : 频道切换事件
 */
public class ChannelChangeEvent {}
