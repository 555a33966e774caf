/*
 * Tests whether a keyword occurs in a value: a null argument gives false and an empty keyword
 * gives true. Otherwise it skips ahead to the first character equal to the keyword's first
 * character and then requires the rest to follow contiguously. The Korean initial-sound helpers
 * return constants, so only the exact character branch takes effect.
 */
package com.melvazo.ijobs.extra;

public class StringMatcher 
{
	
	public static boolean match(String value, String keyword)
	{
		if(value==null||keyword==null) return false;
		if(keyword.length()==0) return true;
		if(keyword.length()>value.length()) return false;
		int i=0;//value pointer
			int j=0;//keyword pointer
		do
		{
			if(isKorean(value.charAt(i))&&isInitialSound(keyword.charAt(j)))
			{
				if(keyword.charAt(j)==getInitialSound(value.charAt(i)))
				{
					i++;
					j++;
				}
				else
				{//initial sound comparison fail
					if(j>0) break;
					else i++;
				}
			}
			else
			{
				if(keyword.charAt(j)==value.charAt(i))
				{
					i++;
					j++;
				}
				else
				{//Comparison failed.
					// After a partial match, a mismatch ends the scan without retrying later
					// positions. For example, "aab" against "ab" matches 'a', fails on the second
					// 'a', and returns false.
					if(j>0) break;
					else i++;
				}				
			}
		}while(i<value.length()&&j<keyword.length());
		return j==keyword.length()?true:false;
		
		
		
	}
	private static char getInitialSound(char charAt) {
		return 0;
	}
	private static boolean isInitialSound(char charAt) {
		return false;
	}
	private static boolean isKorean(char charAt) {
		return false;
	}

}
