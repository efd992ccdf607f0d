/*
 * Holds the eleven strings of one address, set once by the constructor and read only through the
 * getters. Nothing is parsed, trimmed or checked, so empty or null values from the reply pass
 * straight through to whoever shows them.
 */
package onliner.ir.talebian.woocommerce.addToCard.recyclerAddress;

/**
 * One saved address of the account, as ConfirmShipping sends it in data.addresses: addressType is
 * "billing" or "shipping".
 */
public class AddressDataModel {

    private String addressType;
    private String name;
    private String family;
    private String company;
    private String address;
    private String city;
    private String state;
    private String postalCode;
    private String email;
    private String tel;
    private String mobile;

    /**
     * All eleven parameters are Strings, so a swapped pair, such as tel and mobile, still
     * compiles; callers must pass them in exactly this order.
     */
    public AddressDataModel(String addressType, String name, String family, String company, String address, String city,
                            String state, String postalCode, String email, String tel, String mobile) {
        this.addressType = addressType;
        this.name = name;
        this.family = family;
        this.company = company;
        this.address = address;
        this.city = city;
        this.state = state;
        this.postalCode = postalCode;
        this.email = email;
        this.tel = tel;
        this.mobile = mobile;
    }

    public String getAddressType() {
        return addressType;
    }

    public String getName() {
        return name;
    }

    public String getFamily() {
        return family;
    }

    public String getCompany() {
        return company;
    }

    public String getAddress() {
        return address;
    }

    public String getCity() {
        return city;
    }

    public String getState() {
        return state;
    }

    public String getPostalCode() {
        return postalCode;
    }

    public String getEmail() {
        return email;
    }

    public String getTel() {
        return tel;
    }

    public String getMobile() {
        return mobile;
    }
}
