package cn.prineza.vegetables.bean;

/**
 * jdata of the address "update" request: an AddressBean plus the id of the address.
 */
public class WriteAddresBean extends AddressBean {
    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
