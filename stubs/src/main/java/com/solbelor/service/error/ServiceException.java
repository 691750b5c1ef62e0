// Stand-in for the maker's ad service client: its error.
package com.solbelor.service.error;

public class ServiceException extends Exception {
}
