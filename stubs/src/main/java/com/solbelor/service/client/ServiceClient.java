// Stand-in for the maker's ad service client: keeps the ad clicks reported, sends nothing.
package com.solbelor.service.client;

import com.solbelor.service.error.ServiceException;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class ServiceClient {
	public static final ServiceClient api = new ServiceClient();

	/** The packages of the ads whose clicks were reported. */
	public final List<String> reportedClicks = new CopyOnWriteArrayList<String>();

	public void reportAdClick(String packageName, String deviceId, String adPackage, int count,
			String language, String country) throws ServiceException {
		reportedClicks.add(adPackage);
	}
}
