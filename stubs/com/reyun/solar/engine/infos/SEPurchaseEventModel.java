// Stand-in for the SolarEngine analytics SDK, whose server cannot be had here: a small replacement: a purchase.
package com.reyun.solar.engine.infos;

public class SEPurchaseEventModel extends SEEventModel {

    public void setOrderId(String orderId) {
        put("order_id", orderId);
    }

    public void setPayAmount(double payAmount) {
        put("pay_amount", payAmount);
    }

    public void setPayType(String payType) {
        put("pay_type", payType);
    }

    public void setProductId(String productId) {
        put("product_id", productId);
    }

    public void setProductName(String productName) {
        put("product_name", productName);
    }

    public void setProductNum(int productNum) {
        put("product_num", productNum);
    }

    public void setPayStatus(int payStatus) {
        put("pay_status", payStatus);
    }
}
