/*
 * Named entry with a priority and a score that also serves as a comparator, ordering entries by
 * priority and then by score, highest first in both.
 */
package com.jaltaren.model;

import java.util.Comparator;

public final class RankedEntry implements Comparator {
	public String name="";
	public int priority=0;
	public long score=0;
	public RankedEntry(String title,long score){
		this.name=title;
		this.priority=1;
		this.score=score;
	}
	public RankedEntry(){
		
	}
 
	@Override
	public int compare(Object lhs, Object rhs) {
		int result=0;
		// The reversed subtraction puts higher priority first: lhs 1 against rhs 2 gives 1, so lhs
		// sorts after rhs.
		int priorityDiff=((RankedEntry)rhs).priority-((RankedEntry)lhs).priority;
		long scoreDiff=((RankedEntry)rhs).score-((RankedEntry)lhs).score;
		// Score decides only at equal priority and is reduced to its sign, because a long
		// difference cannot be returned as an int.
		if(priorityDiff==0){
			if(scoreDiff>0){
				result=1;
			}else if(scoreDiff==0){
				result=0;
			}else{
				result=-1;
			}
		}else{
			result=priorityDiff;
		}
		return result;
	}

}
