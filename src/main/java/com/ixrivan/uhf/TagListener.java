package com.ixrivan.uhf;

/**
 * 读写器获取Tag标签数据事件监听器 
 */
public interface TagListener {
    /**
     * 读写器获取Tag标签数据事件
     * @param reader 读写器
     * @param message Tag标签信息
     */
    public void onTag(RfidReader reader, TagMessage message);
}
