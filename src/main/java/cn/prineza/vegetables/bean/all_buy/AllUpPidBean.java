/*
 * Plain, non-Serializable pair of a double paymoney and a String pid, with no other state and no
 * checks on either value.
 */
package cn.prineza.vegetables.bean.all_buy;

//全员购物提交购物清单
public class AllUpPidBean {
    private double paymoney;
    private String pid;

    public double getPaymoney() {
        return paymoney;
    }

    public void setPaymoney(double paymoney) {
        this.paymoney = paymoney;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }
}
