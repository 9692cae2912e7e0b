/*
 * Records one transaction total with an id, a numeric value, a currency and an item count, each
 * carrying @Expose for Gson. Both the four-argument constructor and TransactionBuilder.build route
 * values through the null-guarded setters, so a null id or currency ends up as an empty string.
 */
package com.cyrolor.morelyticssdk.model;

import com.google.gson.annotations.Expose;

public class Transaction extends MLPost
{

  @Expose
  private String orderId = "";

  @Expose
  private double orderValue = 0.0D;

  @Expose
  private String orderCurrency = "";

  @Expose
  private int numberOfItems = 0;

  public Transaction()
  {
  }

  /**
   * Uses the setters instead of assigning fields so that their null checks apply. For example, new
   * Transaction(null, 12.5, "EUR", 2) keeps orderId as "".
   */
  public Transaction(String orderId, double orderValue, String orderCurrency, int numberOfItems)
  {
    setOrderId(orderId);
    setOrderValue(orderValue);
    setOrderCurrency(orderCurrency);
    setNumberOfItems(numberOfItems);
  }

  public int getNumberOfItems()
  {
    return this.numberOfItems;
  }

  public String getOrderCurrency()
  {
    return this.orderCurrency;
  }

  public String getOrderId()
  {
    return this.orderId;
  }

  public double getOrderValue()
  {
    return this.orderValue;
  }

  public void setNumberOfItems(int numberOfItems)
  {
    this.numberOfItems = numberOfItems;
  }

  public void setOrderCurrency(String orderCurrency)
  {
    if (orderCurrency != null)
      this.orderCurrency = orderCurrency;
  }

  public void setOrderId(String orderId)
  {
    if (orderId != null)
      this.orderId = orderId;
  }

  public void setOrderValue(double orderValue)
  {
    this.orderValue = orderValue;
  }

  /**
   * Holds the same defaults as Transaction, and its setters leave null handling to the
   * constructor. Each build call creates a new Transaction from the current values, so one builder
   * can produce several independent objects.
   */
  public static class TransactionBuilder
  {
    private String orderId = "";
    private double orderValue = 0.0D;
    private String orderCurrency = "";
    private int numberOfItems = 0;

    public Transaction build()
    {
      return new Transaction(this.orderId, this.orderValue, this.orderCurrency, this.numberOfItems);
    }

    public TransactionBuilder setNumberOfItems(int numberOfItems)
    {
      this.numberOfItems = numberOfItems;
      return this;
    }

    public TransactionBuilder setOrderCurrency(String orderCurrency)
    {
      this.orderCurrency = orderCurrency;
      return this;
    }

    public TransactionBuilder setOrderId(String orderId)
    {
      this.orderId = orderId;
      return this;
    }

    public TransactionBuilder setOrderValue(double orderValue)
    {
      this.orderValue = orderValue;
      return this;
    }
  }
}
