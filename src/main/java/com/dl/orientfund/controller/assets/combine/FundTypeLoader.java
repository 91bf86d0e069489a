/*
 * Computes each fund type's slice of the asset pie chart. It loads the account's assets, with a
 * null fund type argument, plus all proxy assets, then sums the value per code in
 * activity.fundTypeArr. Each code with a non-zero sum becomes a FundTypeClass holding the code,
 * name, color and percentage of activity.totalProperty. The list is passed to sendAssetsToHandler,
 * even when it is empty.
 */
package com.dl.orientfund.controller.assets.combine;

import com.dl.orientfund.controller.assets.FundTypeClass;
import com.dl.orientfund.dao.AssetDao;
import com.dl.orientfund.model.Assets;
import com.dl.orientfund.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

class FundTypeLoader implements Runnable {
        final AssetDetailActivity activity;

        FundTypeLoader(AssetDetailActivity activity) {
              this.activity = activity;
        }

        public void run()
        {
              try
              {
                    List<FundTypeClass> fund = new ArrayList<FundTypeClass>();
                    List<Assets> assetsList = new ArrayList<Assets>();
                    fund.clear();
                    assetsList = activity.oAssetsDaoImpl.getAssetsListByFundtypeAndIdcardNumm(activity.oAccount,null,activity);
                    // A null proxy result makes addAll throw; the outer catch then ends the run
                    // before anything is sent.
                    assetsList.addAll(activity.oProxyAssetsDaoImpl.getAssetsFromProxyAssetsAll(activity.oAccount,activity));
                    
                    List<Assets> tmpAssets = new ArrayList<Assets>();
                    for (int i = 0; i < activity.fundTypeArr.length; i++)
                    {
                        double pieValue = 0;
                        for (Assets assets : assetsList)
                        {
                            // An asset with a null fund type throws here and aborts the whole run.
                            if (assets.getFundtype().equals(activity.fundTypeArr[i]))
                            {
                                // tmpAssets is reused as a one-element list, so getAssetsSum2
                                // values a single asset each time.
                                tmpAssets.clear();tmpAssets.add(assets);
                                double a = Double.valueOf(AssetDao.getAssetsSum2(tmpAssets));
                                if(assets.getFundtype().equals("3"))
                                {
                                    double b = Double.valueOf(AssetDao.getAssetsSum(tmpAssets));
                                }
                                pieValue +=  a;
                            }
                        }
                        // Types with no value get no slice at all, rather than a zero slice.
                        if(pieValue!=0)
                        {
                            try
                            {
                                FundTypeClass fundTypeClass = new FundTypeClass();
                                fundTypeClass.fundTypeCode = activity.fundTypeArr[i];
                                fundTypeClass.fundType = activity.getFundTypeName(activity.fundTypeArr[i]);
                                // Percentage is pieValue / totalProperty × 100. For example, 2500
                                // out of 10000 gives 25. The result is formatted and then parsed
                                // back to a double.
                                fundTypeClass.percentage = Double.parseDouble(CommonUtils.addCommaToMoney(CommonUtils.parsedoc2Last(pieValue
                                          / Double.valueOf(activity.totalProperty) * 100+"")));
                                fundTypeClass.color = activity.getFundTypeColor(activity.fundTypeArr[i]);
                                fund.add(fundTypeClass);
                            }
                            catch (Exception e)
                            {
                                e.printStackTrace();
                            }
                        }
                    }
                    activity.sendAssetsToHandler(fund);
              }
              catch (Exception e)
              {
                    e.printStackTrace();  
              }
        }
  }
