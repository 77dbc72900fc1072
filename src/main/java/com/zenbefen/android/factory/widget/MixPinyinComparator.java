package com.zenbefen.android.factory.widget;

import java.util.Comparator;

/**
 * Description:<描述>拼音比较器
 */
public class MixPinyinComparator implements Comparator<MixCitySortModel> {

	/**
	 * "@" is forced to the front and "#" to the back; other letters compare as strings. Two "@"
	 * entries compare as equal.
	 */
	@Override
	public int compare(MixCitySortModel o1, MixCitySortModel o2) {
		if (o1.getSortLetters().equals(o2.getSortLetters())) return 0;
		if (o1.getSortLetters().equals("@")
	            || o2.getSortLetters().equals("#")) {
	        return -1;
	    } else if (o1.getSortLetters().equals("#")
	            || o2.getSortLetters().equals("@")) {
	        return 1;
	    } else {
	        return o1.getSortLetters().compareTo(o2.getSortLetters());
	    }
	}

}
