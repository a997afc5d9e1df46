package com.ixrivan.uhf;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

/**
 * 读写器错误信息数据对象 由api回调传递
 */
@Getter
@Setter
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class ErrInfo{
    /**
     * 错误编码
     */
    private String errCode;
    
    /**
     * 错误信息
     */
    private String errMsg;
}
