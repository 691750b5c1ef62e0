// Stand-in for the maker's ad service client: reports nothing.
package com.solbelor.service.client;

import com.solbelor.service.error.ServiceException;

public final class ServiceClient {
	public static final ServiceClient api = new ServiceClient();

	public void reportAdClick(String packageName, String deviceId, String adPackage, int count,
			String language, String country) throws ServiceException {
	}
}
