/*
 * Holds purchases and SKU details from an inventory query, each map keyed by SKU, so a second
 * entry with the same SKU replaces the first.
 */
package com.jalvavo.billing.util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class Inventory
{
  Map skuDetailsMap = new HashMap();
  Map purchaseMap = new HashMap();

  Inventory()
  {
  }


  void addPurchase(Purchase purchase)
  {
    this.purchaseMap.put(purchase.getSku(), purchase);
  }

  void addSkuDetails(SkuDetails skuDetails)
  {
    this.skuDetailsMap.put(skuDetails.getSku(), skuDetails);
  }

  public boolean hasPurchase(String sku)
  {
    return this.purchaseMap.containsKey(sku);
  }
  
  /**
   * Scans every stored purchase and collects the SKUs whose item type equals itemType; order
   * follows HashMap iteration, and no match gives an empty list.
   */
  List getSkusOfType(String itemType)
  {
    List skus = new ArrayList();
    Iterator iterator = this.purchaseMap.values().iterator();
    while (iterator.hasNext())
    {
      Purchase purchase = (Purchase)iterator.next();
      if (purchase.getItemType().equals(itemType))
        skus.add(purchase.getSku());
    }
    return skus;
  }
}
