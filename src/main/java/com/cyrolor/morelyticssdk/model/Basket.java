/*
 * Models a shopping basket for Gson serialisation as a list of BasketItem values. BasketBuilder
 * collects items and hands its list to a new Basket. BasketItem can be built from numeric prices
 * or from display strings, which are stripped with a configurable regex and parsed with UK number
 * rules.
 */
package com.cyrolor.morelyticssdk.model;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.cyrolor.morelyticssdk.Morelytics;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;

@SuppressWarnings("WeakerAccess")
public class Basket {

    /**
     * Starts empty rather than null, so a basket built by the no-argument constructor serialises
     * as an empty list.
     */
    @Expose
    private ArrayList<BasketItem> basket = new ArrayList<>();

    public Basket() {
    }

    public ArrayList<BasketItem> getBasket() {
        return basket;
    }

    /**
     * Stores the caller's list itself, so later changes to that list show up in this basket.
     */
    public void setBasket(ArrayList<BasketItem> basket) {
        this.basket = basket;
    }

    public Basket(ArrayList<BasketItem> basket) {
        this.basket = basket;
    }

    /**
     * Accumulates items in order; duplicates are kept as separate entries.
     */
    public static class BasketBuilder {
        private ArrayList<BasketItem> basket = new ArrayList<>();

        public BasketBuilder() {

        }

        public BasketBuilder add(final BasketItem basketItem) {
            basket.add(basketItem);
            return this;
        }

        /**
         * The new Basket holds the builder's own list, so calling add after build also changes the
         * basket already returned.
         */
        public Basket build() {
            return new Basket(basket);
        }
    }

    public static class BasketItem {

        @Expose
        private String productNumber;

        @Expose
        private String productSKU;

        @Expose
        private double price;

        @Expose
        private double wasPrice;

        @Expose
        private String category;

        @Expose
        private int quantity;

        public BasketItem() {

        }

        public String getCategory() {
            return category;
        }

        public double getPrice() {
            return price;
        }

        public String getProductNumber() {
            return productNumber;
        }

        public String getProductSKU() {
            return productSKU;
        }

        public int getQuantity() {
            return quantity;
        }

        public double getWasPrice() {
            return wasPrice;
        }

        public void setCategory(String category) {
            this.category = category;
        }

        public void setPrice(double price) {
            this.price = price;
        }

        public void setProductNumber(String productNumber) {
            this.productNumber = productNumber;
        }

        public void setProductSKU(String productSKU) {
            this.productSKU = productSKU;
        }

        public void setQuantity(int quantity) {
            this.quantity = quantity;
        }

        public void setWasPrice(double wasPrice) {
            this.wasPrice = wasPrice;
        }

        //Basic constructor with prices as double
        public BasketItem(String productNumber, String productSKU, double price, double wasPrice, String category, int quantity) {
            this.productNumber = productNumber;
            this.productSKU = productSKU;
            this.price = price;
            this.wasPrice = wasPrice;
            this.category = category;
            this.quantity = quantity;
        }

        //Constructor that accepts string prices with currency symbols e.g. £12.00
        public BasketItem(String productNumber, String productSKU, String price, String wasPrice, String category, int quantity) {
            this.productNumber = productNumber;
            this.productSKU = productSKU;
            this.category = category;
            this.quantity = quantity;

            // An empty or null regex from Morelytics falls back to a pattern that removes every
            // character other than digits, '.', ',' and '-'.
            String priceRegex = Morelytics.getStringPriceRegex();
            if (TextUtils.isEmpty(priceRegex)) {
                priceRegex = "([^\\d.,\\-]+)";
            }

            //Remove non-numeric characters from string price using the priceRegex
            NumberFormat numberFormat = NumberFormat.getNumberInstance(Locale.UK);

            String cleanPrice = price.replaceAll(priceRegex, "");
            String cleanWasPrice = wasPrice.replaceAll(priceRegex, "");
            // If price fails to parse, wasPrice is not attempted; if only wasPrice fails, price is
            // already set. An empty string, for example, throws a ParseException.
            try {
                this.price = numberFormat.parse(cleanPrice).doubleValue();
                this.wasPrice = numberFormat.parse(cleanWasPrice).doubleValue();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }
}
