/*
 * Holds the texts of the Q-coin pay pages as enum constants, each carrying its display string in
 * the text field. Callers refer to a text by its constant name, and its string is read from text.
 */
package com.zentero.qcoinpay;

/**
 * The texts of the Q-coin pay pages; ResUtil reads them.
 */
enum StringRes
{
    app_title("Q币支付"),
    result_msg_title("支付成功"),
    result_msg_order("订单号："),
    sms_auto_input("已自动填入短信验证码"),
    request_sms_failed("验证码发送失败"),
    request_sms_success("验证码已发送"),
    confirm("确定"),
    cancel("取消"),
    dialog_exit("确定要退出Q币支付吗？"),
    loading("请稍候…"),
    network_error("网络异常，请稍后再试"),
    sign_error("订单签名校验失败"),
    order_product("商品："),
    order_amount("金额（Q币）："),
    order_account("账号："),
    pay("立即支付"),
    pay_confirm("确认支付"),
    reset_pwd("忘记支付密码"),
    reset_title("重置支付密码"),
    phone("手机号"),
    sms_code("短信验证码"),
    get_sms_code("获取验证码"),
    seconds("秒"),
    submit("提交"),
    login_pwd("360账号密码"),
    pay_pwd("设置支付密码"),
    question("密保问题"),
    answer("密保答案"),
    back("返回");

    final String text;

    StringRes(String text)
    {
        this.text = text;
    }
}
