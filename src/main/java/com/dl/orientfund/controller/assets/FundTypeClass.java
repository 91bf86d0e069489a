/*
 * A plain holder for one fund type's code, name, share and colour. Equality is decided by
 * fundTypeCode alone.
 */
package com.dl.orientfund.controller.assets;

public class FundTypeClass {
	public String fundTypeCode;// 基金类型code
	public String fundType;// 基金类型
	public double percentage;// 占比
	public int color;// 颜色

	@Override
	public String toString() {
		return "FundTypeClass [fundTypeCode=" + fundTypeCode + ", fundType=" + fundType + ", percentage=" + percentage + ", color=" + color + "]";
	}

	@Override
	public boolean equals(Object o) {
		if (null != o && o instanceof FundTypeClass) {
			// Two objects with the same code are equal even if their names, percentages or colours
			// differ.
			if (((FundTypeClass) o).fundTypeCode.equals(this.fundTypeCode)) {
				return true;
			} else {
				return false;
			}
		} else {
			return false;
		}
	}

}
