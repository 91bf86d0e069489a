/*
 * Orders IndexedMoney entries by money from largest to smallest, returning 0 when two amounts are
 * equal.
 */
package com.dl.orientfund.controller.assets.combine;

import java.util.Comparator;

class MoneyDescComparator implements Comparator<IndexedMoney> {
        final BankAssetsLoader activity;

        MoneyDescComparator(BankAssetsLoader activity) {
              this.activity = activity;
        }

        public int compare(IndexedMoney obj1, IndexedMoney obj2)
        {
              return  ((obj1.getMoney()) > (obj2.getMoney())) ? -1 : ((obj1.getMoney()) < (obj2.getMoney()))?1:0; 

        }
  }
