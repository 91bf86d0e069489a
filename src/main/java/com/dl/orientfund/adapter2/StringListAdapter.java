/*
 * Shows a list of strings with a blank row added before the first and after the last entry,
 * rendering each real entry by type: 1 appends "年" and 2 maps it through CommonUtils.getSession.
 */
package com.dl.orientfund.adapter2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dl.orientfund.R;
import com.dl.orientfund.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 字符串列表的适配器,首尾各加一个空白项
 */
public class StringListAdapter extends BaseAdapter {

    private List<String>         list;
    private List<String> newList;
    private Context        context;
    private LayoutInflater inflater;
    private int type = -1;

    public StringListAdapter(List<String> list,int type,Context context) {
        this.list = list;
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.type = type;

        initList();

    }
    
    /**
     * Copies the entries as they are now, so later changes to list appear only after initList runs
     * again; ["3", "5"] becomes ["", "3", "5", ""] with a count of 4.
     */
    public void initList(){
        newList = new ArrayList<String>();
        newList.add("");
        newList.addAll(list);
        newList.add("");
    }

	@Override
	public int getCount() {
		return newList.size();
	}

	@Override
	public Object getItem(int position) {
		return newList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(convertView == null){
			convertView = inflater.inflate(R.layout.list_item_string, null);
		}
		TextView value = (TextView) convertView.findViewById(R.id.value);
		String v = newList.get(position);
		// The padding rows at both ends always show empty text; for a type other than 1 or 2, real
		// entries get no text set here.
		if(position == 0 || position == newList.size() - 1 ){
			value.setText("");
		}else{

	        switch (type) {
	        case 1:
	        	value.setText(v + "年");
	            break;
	        case 2:
	        	value.setText(CommonUtils.getSession(v));
	            break;
	        }
				
		}

		return convertView;
	}
}
