package prj.chameleon.channelapi;

/**
 * 渠道适配的基类，框架以此类型认识各渠道
 */
public abstract class ChannelAPI {
}
