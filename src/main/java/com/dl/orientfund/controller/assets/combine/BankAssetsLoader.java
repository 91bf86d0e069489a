/*
 * Groups the account's assets by bank and posts them to the activity's handler. Each bank row
 * built from the bank trade accounts gets the assets with the same bank name. Proxy-sold assets
 * and assets with capital mode "W" are then appended as two extra named groups. All groups are
 * reordered by total value, shares × net value, from largest to smallest. bankList stays
 * index-aligned with groupAssetByBankNameList throughout, and each bank row receives its total.
 */
package com.dl.orientfund.controller.assets.combine;

import android.os.Message;

import com.dl.orientfund.model.Assets;
import com.dl.orientfund.model.BankTradeAccount;
import com.dl.orientfund.utils.CommonUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

class BankAssetsLoader implements Runnable {
        final AssetBankActivity activity;

        BankAssetsLoader(AssetBankActivity activity) {
              this.activity = activity;
        }
        
        public void run()
        {
              try
              {
                    List<Object> lists = new ArrayList<Object>(); 
                    List<Assets> bankList = new ArrayList<Assets>();  
                    List<Assets> AssetsForJd = new ArrayList<Assets>();
                    List<Assets> AllAssetsList = new ArrayList<Assets>();
                    List<List<Assets>> groupAssetByBankNameList = new ArrayList<List<Assets>>();   
                    
                    // Trade accounts come back grouped by bank number and are turned into one
                    // Assets row per bank. A null or empty result leaves bankList empty.
                    List<BankTradeAccount> myBankTradeAccoLst  = activity.oBankTradeAccoDaoImpl.getAssetsListGroupByBankNo(activity.oAccount,activity);
                    List<Assets> tmpBankList =  activity.oBankTradeAccoDaoImpl.transformBankTradeAccoTOAssets(myBankTradeAccoLst,activity.oAccount);
                    
                    if(tmpBankList!=null && tmpBankList.size()>0)
                        bankList.addAll(tmpBankList);
                    // 获取当前用户所有的资产
                    List<Assets> AssetsList = activity.oAssetsDaoImpl.getAssetsListByIdcardNumm(activity.oAccount,activity);
                    // A null result makes addAll throw; the outer catch then ends the run and no
                    // message is sent.
                    AllAssetsList.addAll(AssetsList);

                    // 根据银行名称，对资产进行分组
                    for(int i=0;i<bankList.size();i++){
                        // A group is added for every bank row, even an empty one, so group i
                        // always belongs to bank row i; the sort below depends on this.
                        List<Assets> assetGroup = new ArrayList<Assets>();
                        Assets bankObject = bankList.get(i);
                        
                        for(Assets a : AllAssetsList){
                            // Matches by name, so if two bank rows share a name an asset lands in
                            // both groups. An asset with a null bank name throws and aborts the
                            // whole run.
                            if(a.getBankname().equals(bankObject.getBankname())){
                                assetGroup.add(a);
                            }
                        }
                        
                        groupAssetByBankNameList.add(assetGroup);
                    }
                    // Capital mode "W" assets are gathered once, after the bank groups, so they are
                    // found also when there is no bank row; contains() adds each one once.
                    for(Assets a : AllAssetsList){
                        if("W".equals(a.getCapitalmode()) && !AssetsForJd.contains(a)){
                            AssetsForJd.add(a);
                        }
                    }
                    // 查找代销资产
                    List<Assets> proxyAssets = activity.oProxyAssetsDaoImpl.getAssetsFromProxyAssetsAll(activity.oAccount,activity);
                    // 有代销资产，则加入到银行资产  
                    if(proxyAssets!=null && proxyAssets.size()>0)
                    {
                        // This row carries only a bank name, and the proxy list itself becomes its
                        // group.
                        Assets proxyAssetsTag = new Assets();
                        proxyAssetsTag.setBankname("代销");
                        bankList.add(proxyAssetsTag);
                        groupAssetByBankNameList.add(proxyAssets);
                    }
                    
                    if(AssetsForJd!=null && AssetsForJd.size()>0){
                        Assets JdAssets = new Assets();
                        JdAssets.setBankname("外部合作方（京东）");
                        bankList.add(JdAssets);
                        groupAssetByBankNameList.add(AssetsForJd);
                    }
                    
                    if(groupAssetByBankNameList!=null && groupAssetByBankNameList.size()>0){
                        // 将银行资产按照“银行对应的总资产”分组进行排序
                        final List<IndexedMoney> listToBeSort = new ArrayList<IndexedMoney>();
                        List<Assets>  bankListSortRet = new ArrayList<Assets>();
                        List<List<Assets>>  groupAssetByBankNameListSortRet = new ArrayList<List<Assets>>();
                        
                        for(int i=0;i<groupAssetByBankNameList.size();i++){
                            List<Assets>  tmp = groupAssetByBankNameList.get(i);
                            double summ = 0;
                            for(int j=0;j<tmp.size();j++){
                                Assets a = tmp.get(j);
                                try{
                                    double pernetValue = Double.valueOf(a.getPernetvalue());
                                    summ += (Double.valueOf(a.getCurrentremainshare()) * pernetValue) ;
                                }catch(Exception e){
                                    // An unparsable asset is skipped; the running total keeps the
                                    // assets already summed in that group.
                                    e.printStackTrace();
                                }
                            }
                            // Keeps each group's original index with its total, so after sorting
                            // the matching bank row and group can be fetched by that index.
                            listToBeSort.add(new IndexedMoney(i,summ));
                        }
                        
                        if(listToBeSort!=null && listToBeSort.size()>0){
                            // Collections.sort is stable, so equal totals keep their order.
                            // Example: totals [500, 2000, 0] give index order 1, 0, 2.
                            Collections.sort(listToBeSort, new MoneyDescComparator(this));
                            
                            for(int i=0;i<listToBeSort.size();i++){
                                int index = listToBeSort.get(i).getKey();
                                double money = listToBeSort.get(i).getMoney();
                                Assets bankObject = bankList.get(index);
                                // Stored as a string, e.g. 1250.0 becomes "1250.0". The sum comes
                                // from, say, 1000 shares × 1.25 net value.
                                bankObject.setBankTotalMoney(String.valueOf(money));
                                bankListSortRet.add(bankObject);
                                groupAssetByBankNameListSortRet.add(groupAssetByBankNameList.get(index));
                            }
                            
                            // Both lists are refilled in place, in the same sorted order, so they
                            // stay aligned.
                            bankList.clear();bankList.addAll(bankListSortRet);
                            groupAssetByBankNameList.clear();groupAssetByBankNameList.addAll(groupAssetByBankNameListSortRet);
                        }
                    }
                    
                    CommonUtils.systemOutPrintln("564d1qewa","banklist=="+bankList.size());
                    CommonUtils.systemOutPrintln("564d1qewa","groupAssetByBankNameList=="+groupAssetByBankNameList.size());
                    
                    // Position matters: 0 holds the bank rows, 1 the groups and 2 all assets, and
                    // message code 0 marks this result.
                    lists.add(bankList);
                    lists.add(groupAssetByBankNameList);
                    lists.add(AllAssetsList);
                    
                    Message message = activity.handler.obtainMessage();
                    message.obj = lists;
                    message.what = 0;
                    activity.handler.sendMessage(message);
              }
              catch (Exception e)
              {
                    // Any failure is only printed, and the handler then gets no message for this
                    // load.
                    e.printStackTrace();  
              }
        }
  }
