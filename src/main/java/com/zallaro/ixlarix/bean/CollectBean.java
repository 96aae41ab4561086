/*
 * Pairs a CollectTypeEnum with an id; the two-argument constructor leaves favor at its default
 * false, and only the three-argument constructor sets it.
 */
package com.zallaro.ixlarix.bean;

import com.zallaro.ixlarix.bizenum.CollectTypeEnum;

public class CollectBean {
	public CollectTypeEnum collectTypeEnum;
	public String id;
	public boolean  favor;
	public CollectBean(CollectTypeEnum collectTypeEnum, String id) {
		super();
		this.collectTypeEnum = collectTypeEnum;
		this.id = id;
	}

	public CollectBean(CollectTypeEnum collectTypeEnum, String id,
					   boolean favor) {
		super();
		this.collectTypeEnum = collectTypeEnum;
		this.id = id;
		this.favor = favor;
	}



}
