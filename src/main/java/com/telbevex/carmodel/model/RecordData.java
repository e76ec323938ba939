/*
 * Holds nineteen private String slots, each reached by name through its own accessors, which store
 * and return the reference as given without checks. No slot has an initializer, so a getter
 * returns null until its setter runs. Setting one slot never touches another.
 */
package com.telbevex.carmodel.model;

public final class RecordData {

	/**
	 * Accessors are not in field order, so find a slot's getter or setter by name rather than by
	 * position near the field.
	 */
	public final String getSlotA()
	{
		return this.slotA;
	}
	public final void setSlotA(String slotA)
	{
		this.slotA = slotA;
	}
	public final String getSlotD()
	{
		return this.slotD;
	}
	public final void setSlotD(String slotD)
	{
		this.slotD = slotD;
	}
	public final String getSlotF()
	{
		return this.slotF;
	}
	public final void setSlotF(String slotF)
	{
		this.slotF = slotF;
	}

	public final String getSlotI() 
	{
		return this.slotI;
	}

	public final void setSlotI(String slotI) 
	{
		this.slotI = slotI;
	}

	public final String getSlotJ() 
	{
		return this.slotJ;
	}

	public final void setSlotJ(String slotJ) 
	{
		this.slotJ = slotJ;
	}

	public final String getSlotK() 
	{
		return this.slotK;
	}

	public final void setSlotK(String slotK) 
	{
		this.slotK = slotK;
	}

	public final String getSlotN() 
	{
		return this.slotN;
	}

	public final void setSlotN(String slotN) 
	{
		this.slotN = slotN;
	}

	public final String getSlotO() 
	{
		return this.slotO;
	}

	public final void setSlotO(String slotO) 
	{
		this.slotO = slotO;
	}

	public final String getSlotQ() 
	{
		return this.slotQ;
	}

	public final void setSlotQ(String slotQ) 
	{
		this.slotQ = slotQ;
	}

	public final String getSlotR() 
	{
		return this.slotR;
	}

	public final void setSlotR(String slotR) 
	{
		this.slotR = slotR;
	}

	public final String getSlotS() 
	{
		return this.slotS;
	}

	public final void setSlotS(String slotS) 
	{
		this.slotS = slotS;
	}
	public final String getSlotH() 
	{
		return this.slotH;
	}

	public final void setSlotH(String slotH) 
	{
		this.slotH = slotH;
	}

	public final String getSlotM() 
	{
		return this.slotM;
	}

	public final void setSlotM(String slotM) 
	{
		this.slotM = slotM;
	}

	public final String getSlotP() 
	{
		return this.slotP;
	}

	public final void setSlotP(String slotP) 
	{
		this.slotP = slotP;
	}

	public final String getSlotG() {
		return this.slotG;
	}
	
	public final String getSlotE()
	{
		return this.slotE;
	}
	public final void setSlotC(String slotC)
	{
		this.slotC = slotC;
	}
	public final String getSlotB()
	{
		return this.slotB;
	}
	public final void setSlotE(String slotE)
	{
		this.slotE = slotE;
	}

	public final String getSlotL()
	{
		return this.slotL;
	}
	public final void setSlotB(String slotB)
	{
		this.slotB = slotB;
	}
	public final void setSlotL(String slotL) 
	{
		this.slotL = slotL;
	}

	public final void setSlotG(String slotG) 
	{
		this.slotG = slotG;
	}
	
	/**
	 * BaseItem holds two of these records, as startInfo and endInfo, and both are null by default.
	 */
	private String slotA;
	private String slotD;
	private String slotF;
	
	private String slotI;
	private String slotJ;
	private String slotK;
	
	private String slotN;
	private String slotO;
	private String slotQ;
	private String slotR;
	private String slotS;
	
	private String slotH;
	private String slotM;
	private String slotP;
	
	private String slotC;
	private String slotE;
	
	private String slotB;
	private String slotL;

	private String slotG;
}
