/*
 * Callback contract: one method receiving a string tag.
 */
package cn16163.waqu.utils;

public interface WebViewJavaScriptFunction {  
	  
	void onJsFunctionCalled(String tag);  
	  
}
