/*
 * Holds one purchase as a tree of plain data objects for Gson. The Order carries order-level
 * strings, a timestamp and a registered-user flag, and it owns lists of OrderItem, DeliveryType,
 * Payment and Discount entries defined as nested classes here. Every field carries @Expose, so a
 * Gson instance set to exclude fields without that annotation still writes and reads all of them.
 * Callers either fill an empty Order through setters or pass most values to the full constructor.
 * deviceId, appPlatform and timeStamp must be set separately, because that constructor does not
 * take them. Amounts and costs are kept as strings, so no arithmetic or format check happens here.
 */
package com.cyrolor.morelyticssdk.model;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;

public class Order extends MLPost
{
  /**
   * Only the Payment constructor uses this, and it stores the constant's name rather than the enum
   * itself, so the JSON gets a plain string such as SAVED_CARD.
   */
  public static enum CardType
  {
    NEW_CARD,
    SAVED_CARD,
    GIFT_CARD;
  }

  /**
   * Strings start empty rather than null, so an Order made with the no-argument constructor
   * serializes each one as an empty string until it is set.
   */
  @Expose
  private String orderNumber = "";

  @Expose
  private ArrayList<OrderItem> products = new ArrayList();

  @Expose
  private String currency = "";

  @Expose
  private String orderValue = "";

  @Expose
  private ArrayList<DeliveryType> delivery = new ArrayList();

  @Expose
  private ArrayList<Payment> payments = new ArrayList();

  @Expose
  private String statsId = "";

  @Expose
  private String deviceId = "";

  @Expose
  private String appId = "";

  @Expose
  private String appPlatform = "";

  /**
   * Stays 0 unless setTimeStamp is called, because neither constructor sets it.
   */
  @Expose
  private long timeStamp = 0L;

  @Expose
  private ArrayList<Discount> discounts = new ArrayList();

  @Expose
  private boolean registeredUser;

  public Order()
  {
  }

  /**
   * Stores each argument as given with no null check, so a null list here replaces the empty
   * default and its getter then returns null. The lists are kept by reference, so the caller's
   * later changes to them show up in this Order.
   */
  public Order(String orderNumber, ArrayList<OrderItem> products, String currency, String orderValue, ArrayList<DeliveryType> delivery, ArrayList<Payment> payments, String statsId, boolean registeredUser, String appId, ArrayList<Discount> discounts)
  {
    this.orderNumber = orderNumber;
    this.products = products;
    this.currency = currency;
    this.orderValue = orderValue;
    this.delivery = delivery;
    this.payments = payments;
    this.statsId = statsId;
    this.registeredUser = registeredUser;
    this.appId = appId;
    this.discounts = discounts;
  }

  public String getAppId()
  {
    return this.appId;
  }

  public String getAppPlatform()
  {
    return this.appPlatform;
  }

  public String getCurrency()
  {
    return this.currency;
  }

  /**
   * Like the other list getters, this returns the stored list itself, so adding to the result
   * changes this Order directly.
   */
  public ArrayList<DeliveryType> getDelivery()
  {
    return this.delivery;
  }

  public String getDeviceId()
  {
    return this.deviceId;
  }

  public ArrayList<Discount> getDiscounts()
  {
    return this.discounts;
  }

  public String getOrderNumber()
  {
    return this.orderNumber;
  }

  public String getOrderValue()
  {
    return this.orderValue;
  }

  public ArrayList<Payment> getPayments()
  {
    return this.payments;
  }

  public ArrayList<OrderItem> getProducts()
  {
    return this.products;
  }

  public String getStatsId()
  {
    return this.statsId;
  }

  public long getTimeStamp()
  {
    return this.timeStamp;
  }

  public boolean isRegisteredUser()
  {
    return this.registeredUser;
  }

  public void setAppId(String appId)
  {
    this.appId = appId;
  }

  public void setAppPlatform(String appPlatform)
  {
    this.appPlatform = appPlatform;
  }

  public void setCurrency(String currency)
  {
    this.currency = currency;
  }

  public void setDelivery(ArrayList<DeliveryType> delivery)
  {
    this.delivery = delivery;
  }

  public void setDeviceId(String deviceId)
  {
    this.deviceId = deviceId;
  }

  public void setDiscounts(ArrayList<Discount> discounts)
  {
    this.discounts = discounts;
  }

  public void setOrderNumber(String orderNumber)
  {
    this.orderNumber = orderNumber;
  }

  public void setOrderValue(String orderValue)
  {
    this.orderValue = orderValue;
  }

  public void setPayments(ArrayList<Payment> payments)
  {
    this.payments = payments;
  }

  public void setProducts(ArrayList<OrderItem> products)
  {
    this.products = products;
  }

  public void setRegisteredUser(boolean registeredUser)
  {
    this.registeredUser = registeredUser;
  }

  public void setStatsId(String statsId)
  {
    this.statsId = statsId;
  }

  public void setTimeStamp(long timeStamp)
  {
    this.timeStamp = timeStamp;
  }

  /**
   * One delivery entry. All five values, including cost, are free-form strings that default to
   * empty, and the five-argument constructor stores them unchecked, nulls included.
   */
  public static class DeliveryType
  {
    @Expose
    private String address = "";

    @Expose
    private String country = "";

    @Expose
    private String type = "";

    @Expose
    private String option = "";

    @Expose
    private String cost = "";

    public DeliveryType()
    {
    }

    public DeliveryType(String address, String country, String type, String option, String cost)
    {
      this.address = address;
      this.country = country;
      this.type = type;
      this.option = option;
      this.cost = cost;
    }

    public String getAddress()
    {
      return this.address;
    }

    public String getCost()
    {
      return this.cost;
    }

    public String getCountry()
    {
      return this.country;
    }

    public String getOption()
    {
      return this.option;
    }

    public String getType()
    {
      return this.type;
    }

    public void setAddress(String address)
    {
      this.address = address;
    }

    public void setCost(String cost)
    {
      this.cost = cost;
    }

    public void setCountry(String country)
    {
      this.country = country;
    }

    public void setOption(String option)
    {
      this.option = option;
    }

    public void setType(String type)
    {
      this.type = type;
    }
  }

  /**
   * One discount line whose code, value and description are all strings. value is not parsed, so
   * whatever format the caller chooses is passed through.
   */
  public static class Discount
  {
    @Expose
    private String code = "";

    @Expose
    private String value = "";

    @Expose
    private String description = "";

    public Discount()
    {
    }

    public Discount(String code, String value, String description)
    {
      this.code = code;
      this.value = value;
      this.description = description;
    }

    public String getCode()
    {
      return this.code;
    }

    public String getDescription()
    {
      return this.description;
    }

    public String getValue()
    {
      return this.value;
    }

    public void setCode(String code)
    {
      this.code = code;
    }

    public void setDescription(String description)
    {
      this.description = description;
    }

    public void setValue(String value)
    {
      this.value = value;
    }
  }

  /**
   * One product line. quantity is its only numeric field and defaults to 0, while price stays a
   * string. Nothing ties quantity or price to the order's orderValue.
   */
  public static class OrderItem
  {
    @Expose
    private String id = "";

    @Expose
    private String name = "";

    @Expose
    private String price = "";

    @Expose
    private int quantity = 0;

    @Expose
    private String size = "";

    @Expose
    private String colour = "";

    public OrderItem()
    {
    }

    public OrderItem(String id, String name, String price, int quantity, String size, String colour)
    {
      this.id = id;
      this.name = name;
      this.price = price;
      this.quantity = quantity;
      this.size = size;
      this.colour = colour;
    }

    public String getColour()
    {
      return this.colour;
    }

    public String getId()
    {
      return this.id;
    }

    public String getName()
    {
      return this.name;
    }

    public String getPrice()
    {
      return this.price;
    }

    public int getQuantity()
    {
      return this.quantity;
    }

    public String getSize()
    {
      return this.size;
    }

    public void setColour(String colour)
    {
      this.colour = colour;
    }

    public void setId(String id)
    {
      this.id = id;
    }

    public void setName(String name)
    {
      this.name = name;
    }

    public void setPrice(String price)
    {
      this.price = price;
    }

    public void setQuantity(int quantity)
    {
      this.quantity = quantity;
    }

    public void setSize(String size)
    {
      this.size = size;
    }
  }

  public static class Payment
  {
    @Expose
    private String paymentType = "";

    @Expose
    private String newOrSaved = "";

    @Expose
    private String value = "";

    /**
     * Defaults to false when the no-argument constructor is used.
     */
    @Expose
    private boolean usedScan;

    public Payment()
    {
    }

    /**
     * Converts the card type to its constant name, so CardType.GIFT_CARD becomes "GIFT_CARD". A
     * null card type becomes an empty string instead of failing on name().
     */
    public Payment(String paymentType, Order.CardType cardType, String value, boolean usedScan)
    {
      this.paymentType = paymentType;
      this.newOrSaved = cardType != null ? cardType.name() : "";
      this.value = value;
      this.usedScan = usedScan;
    }

    public String getNewOrSaved()
    {
      return this.newOrSaved;
    }

    public String getPaymentType()
    {
      return this.paymentType;
    }

    public String getValue()
    {
      return this.value;
    }

    public boolean isUsedScan()
    {
      return this.usedScan;
    }

    /**
     * Takes any string, so a value set here need not match a CardType constant.
     */
    public void setNewOrSaved(String newOrSaved)
    {
      this.newOrSaved = newOrSaved;
    }

    public void setPaymentType(String paymentType)
    {
      this.paymentType = paymentType;
    }

    public void setUsedScan(boolean usedScan)
    {
      this.usedScan = usedScan;
    }

    public void setValue(String value)
    {
      this.value = value;
    }
  }
}
