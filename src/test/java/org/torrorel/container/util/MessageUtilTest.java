/*
 * Checks MessageUtil against the message bundle, first with a key read alone and then with a key
 * whose placeholder takes one argument.
 */
package org.torrorel.container.util;

import org.junit.Assert;
import org.junit.Test;

public class MessageUtilTest {

	@Test
	public void getMessageNoArgs() {
		String message = MessageUtil.getMessage("USECASE.ERROR.PARSE");
		Assert.assertEquals("ユースケースフローのパースに失敗しました", message);
	}
	@Test
	public void getMessageOneArgs() {
		String message = MessageUtil.getMessage("CONTAINER.INFO.LOADFILE", "hoge");
		Assert.assertEquals("読み込みコンポーネントファイル:hoge", message);
	}
}
