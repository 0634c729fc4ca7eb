/*
 * Standalone callback, not an IApiCallBack, that reports a result string, a file list and an int
 * state code.
 */
package cn.prineza.vegetables.http.aop.advice;

import java.io.File;
import java.util.List;

public interface IRequestFileCallBack  {
	void onGetResult(String result, List<File> paths, int stateCode);
}
