/*
 * Loads a level's lyric items from the asset file named after the level number, keeps those with a
 * non-empty answer, then shuffles them. loadLevel clears the list, parses, then shuffles. getItems
 * hands out the live list, and totalAnswerLength sums the trimmed answer lengths. A read or parse
 * error is printed and leaves whatever items were added before it.
 */
package com.welbelix.game.eliminatetosee;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public final class LevelLoader {
	private List items = new ArrayList();
	private int currentLevel;
	private boolean loaded = false;

	private void parseXml(Context context, String xmlFile) throws IOException,
			XmlPullParserException {
		InputStream inputStream = context.getAssets().open(xmlFile);
		try {
			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
			XmlPullParser parser = factory.newPullParser();
			// The asset is decoded as GB2312.
			parser.setInput(inputStream, "gb2312");

			int eventType = parser.getEventType();
			LyricItem item = null;
			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
				case XmlPullParser.START_DOCUMENT:
					break;

				case XmlPullParser.START_TAG:
					if ("item".equals(parser.getName())) {
						// An item tag starts a new item; lyric, answer and singer tags fill the
						// current item from their text, and any other tag is ignored.
						item = new LyricItem();
					} else if ("lyric".equals(parser.getName())) {
						item.setLyric(parser.nextText());
					} else if ("answer".equals(parser.getName())) {
						item.setAnswer(parser.nextText());
					} else if ("singer".equals(parser.getName())) {
						item.setSinger(parser.nextText());
					}
					break;

				case XmlPullParser.END_TAG:
					if ("item".equals(parser.getName())) {
						if (!item.getAnswer().equals("")) // answer must not be empty
							items.add(item);
						item = null;
					}
					break;
				}
				eventType = parser.next();
			}
		} finally {
			inputStream.close();
		}
	}

	private void shuffleItems() {
		if (items.isEmpty())
			return;
		// Twenty random swaps rather than a full shuffle; when both picks coincide, b moves 5
		// places on modulo size, e.g. size 8 with a = b = 6 gives b = 3.
		for (int i = 0; i < 20; i++) {
			int a = (int) (Math.random() * items.size());
			int b = (int) (Math.random() * items.size());
			if (a == b)
				b = (5 + b) % items.size();

			LyricItem tmp = (LyricItem) items.get(a);
			items.set(a, items.get(b));
			items.set(b, tmp);
		}
	}

	public final List getItems() {
		return items;
	}

	public final void loadLevel(Context context, int level) {
		currentLevel = level;
		String xmlFile = level + ".xml";

		try {
			items.clear();
			parseXml(context, xmlFile);
			// loaded is set only when parsing succeeds, but the shuffle runs either way.
			loaded = true;
		} catch (IOException e) {
			e.printStackTrace();
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		}

		shuffleItems();
	}

	public final int totalAnswerLength() {
		int length = 0;
		for (Iterator iter = items.iterator(); iter.hasNext();) {
			LyricItem item = (LyricItem) iter.next();
			// Counts trimmed answers, so " ab " and "cde" add up to 5.
			length += item.getAnswer().length();
		}
		return length;
	}
}
