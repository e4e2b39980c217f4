/*
 * Gson target for the subscription status JSON read by DataSync.processSubscriptionInfo.
 */
package com.taldario.natural_remedies.common;

public class DataSyncCheckSub {

    public String status;
    public  Integer status_code;
    public Integer expireThe;
    public String orderId;

}
