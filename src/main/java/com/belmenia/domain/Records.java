package com.belmenia.domain;

/**
 * 记录，公共条目
 */
public class Records {

    // 任务
    public static String task_order = "task_order"; // 订单号
    /**
     * Each constant's string is spelled exactly like its field name. The task, promotion and
     * exchange groups each have their own order-number key and share the 通用 keys below.
     */
    public static String user_id = "user_id"; // 用户id
    public static String task_type = "task_type"; // 任务类型
    public static String s_time = "s_time"; // 开始时间
    public static String state = "state"; // 任务状态
    public static String f_time = "f_time"; // 完成时间
    public static String get_points = "get_points"; // 获取积分
    public static String ad_id = "ad_id"; // 广告id
    public static String t_name = "t_name"; // 任务名称
    public static String t_content = "t_content"; // 任务内容

    // 推广记录
    public static String bus_order = "bus_order"; // 订单号
    public static String bus_id = "bus_id"; // 推广id
    public static String invitees = "invitees"; // 被邀请人

    // 兑换记录
    public static String exc_order = "exc_order"; // 订单号
    public static String exc_id = "exc_id"; // 兑换id
    public static String exc_account = "exc_account"; // 兑换帐户
    public static String exc_points = "exc_points"; // 兑换积分

    // 通用
    public static String app_admin_id = "app_admin_id"; // 软件平台用户id
    public static String remarks = "remarks"; // 备注
    public static String exc_info = "exc_info"; // 兑换描述
    public static String state_desc = "state_desc"; // 状态描述
}
