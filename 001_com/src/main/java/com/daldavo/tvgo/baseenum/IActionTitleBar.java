package com.daldavo.tvgo.baseenum;

/**
 * @Describe 根据具体业务创建一份错误/异常/提示类型的枚举
 */

@SuppressWarnings("all") //取消全部警告
public interface IActionTitleBar {

    /**
     * Constants carry no values of their own; callers tell these states apart only by identity.
     */
    enum ErrorType {
        EMPTYVIEW,        //空布局枚举
        EMPTYVIEWSEARCH,  //搜索无数据
        ERRORNET,         //未知错误枚举
        ERRORRES,         //服务器未响应错误枚举
        NETUNAVAILABLE,   //无网络状态枚举
        ERRORTOP,
        LOADING,          //加载中枚举
    }
}
