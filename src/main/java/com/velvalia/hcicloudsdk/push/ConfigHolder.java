package com.velvalia.hcicloudsdk.push;

/**
 * Result holder that also carries a Config, which starts as an empty instance rather than null.
 */
public class ConfigHolder extends ResultHolder
{
	private Config config = new Config();

	/**
	 * @return the config
	 */
	public final Config getConfig()
	{
		return this.config;
	}

	/**
	 * @param config the config to set
	 */
	public final void setConfig(Config config)
	{
		this.config = config;
	}

}
