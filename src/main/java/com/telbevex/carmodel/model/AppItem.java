package com.telbevex.carmodel.model;

import java.io.Serializable;

/**
 * One recommended app of the app list: its names, texts, pictures and where to get it. Every
 * string starts as "".
 */
public class AppItem implements Serializable {

	private static final long serialVersionUID = 1L;

	public int id;
	public int type;
	public String name = "";
	public String title = "";
	public String subtitle = "";
	public String description = "";
	public String info = "";
	public String version = "";
	public String size = "";
	public String origin = "";
	public String category = "";
	public String tag = "";
	public String packageName = "";
	public String installPackageName = "";
	/** Icon and screenshots, as names in the list file and as addresses. */
	public String icon = "";
	public String iconUrl = "";
	public String image1 = "";
	public String image1Url = "";
	public String image2 = "";
	public String image2Url = "";
	/** The package file's address: the lists download it, and its last part names the downloaded file. */
	public String downloadUrl = "";
	/** Address of the app's maker. */
	public String city = "";
	public String district = "";
	public String street = "";
	public String zipCode = "";
}
