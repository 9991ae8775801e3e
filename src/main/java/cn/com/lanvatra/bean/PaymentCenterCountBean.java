package cn.com.lanvatra.bean;

import cn.com.lanvatra.base.BaseBean;

/**
 * Counts for the payment center, one for each of the four payment kinds coded 1–4 in
 * PayConfigsBean. Each reads 0 when unset.
 */
public class PaymentCenterCountBean extends BaseBean {

    private int electricityCount;
    private int gasCount;
    private int propertyCount;
    private int waterCount;

    public int getElectricityCount() {
        return electricityCount;
    }

    public void setElectricityCount(int electricityCount) {
        this.electricityCount = electricityCount;
    }

    public int getGasCount() {
        return gasCount;
    }

    public void setGasCount(int gasCount) {
        this.gasCount = gasCount;
    }

    public int getPropertyCount() {
        return propertyCount;
    }

    public void setPropertyCount(int propertyCount) {
        this.propertyCount = propertyCount;
    }

    public int getWaterCount() {
        return waterCount;
    }

    public void setWaterCount(int waterCount) {
        this.waterCount = waterCount;
    }
}
