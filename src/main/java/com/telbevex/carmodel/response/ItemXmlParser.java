/*
 * SAX handler that scans an app list for the item whose title equals the title given to the
 * constructor, and builds an AppItem from it. characters stores each element's text under the
 * current tag. endElement compares the finished title with the target and sets titleMatched. When
 * the package_name text arrives after a match, the collected fields are copied into item and
 * parseDone stops any further capture. getItem returns null unless a package_name follows a
 * matching title.
 */
package com.telbevex.carmodel.response;

import android.util.Log;

import com.telbevex.carmodel.model.AppItem;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

public final class ItemXmlParser extends DefaultHandler {
    String apk;
    /**
     * Set by startElement and reset to empty by endElement, so text between elements, such as
     * whitespace, matches no field.
     */
    String currentTag;
    private AppItem item;
    /**
     * Compared with equals against the joined title text, so case and surrounding spaces must
     * match exactly.
     */
    String targetTitle = "";
    /**
     * Once set it is never cleared, so the first package_name after the matching title completes
     * the item.
     */
    private boolean titleMatched;
    String title;
    String icon;
    String name;
    String version;
    String size;
    String info;
    String description;
    String image1;
    String image2;
    String origin;
    String packageName;
    /**
     * Once set, characters ignores all later text, so the first match is kept.
     */
    private boolean parseDone;

    public ItemXmlParser(String title) {
        this.targetTitle = title;
    }

    public final AppItem getItem() {
        return this.item;
    }

    @Override // org.xml.sax.helpers.DefaultHandler, org.xml.sax.ContentHandler
    public final void characters(char[] ch, int start, int length) {
        if (!this.parseDone) {
            // Every field except title is overwritten by each text chunk; only the title is joined
            // from several chunks.
            if (this.currentTag.equals("icon")) {
                this.icon = new String(ch, start, length);
            } else if (this.currentTag.equals("title")) {
                this.title = this.title + new String(ch, start, length);
                // Each characters call is one text chunk, so the chunks are joined here and the
                // whole title is compared in endElement.
            } else if (this.currentTag.equals("name")) {
                this.name = new String(ch, start, length);
            } else if (this.currentTag.equals("version")) {
                this.version = new String(ch, start, length);
            } else if (this.currentTag.equals("size")) {
                this.size = new String(ch, start, length);
            } else if (this.currentTag.equals("info")) {
                this.info = new String(ch, start, length);
            } else if (this.currentTag.equals("description")) {
                this.description = new String(ch, start, length);
            } else if (this.currentTag.equals("image1")) {
                this.image1 = new String(ch, start, length);
            } else if (this.currentTag.equals("image2")) {
                this.image2 = new String(ch, start, length);
            } else if (this.currentTag.equals("origin")) {
                this.origin = new String(ch, start, length);
            } else if (this.currentTag.equals("apk")) {
                this.apk = new String(ch, start, length);
            } else if (this.currentTag.equals("package_name")) {
                this.packageName = new String(ch, start, length);
                // Only package_name text builds the item, and only after the target title has been
                // seen.
                if (this.titleMatched) {
                    this.parseDone = true;
                    Log.i("TAG", "信息是：" + this.icon + "\n" + this.title + "\n" + this.name + "\n" + this.version + "\n" + this.size + "\n" + this.info + "\n" + this.description + "\n" + this.image1 + "\n" + this.image2 + "\n" + this.origin + "\n" + this.apk + "\n" + this.packageName);
                    String str = this.icon;
                    String str2 = this.title;
                    String str3 = this.name;
                    String str4 = this.version;
                    String str5 = this.size;
                    String str6 = this.info;
                    String str7 = this.description;
                    String str8 = this.image1;
                    String str9 = this.image2;
                    String str10 = this.origin;
                    String str11 = this.apk;
                    String str12 = this.packageName;
                    AppItem appItem = new AppItem();
                    appItem.icon = str;
                    appItem.title = str2;
                    appItem.name = str3;
                    appItem.version = str4;
                    appItem.size = str5;
                    appItem.info = str6;
                    appItem.description = str7;
                    appItem.image1 = str8;
                    appItem.image2 = str9;
                    appItem.origin = str10;
                    // The apk text becomes the item's download URL.
                    appItem.downloadUrl = str11;
                    appItem.packageName = str12;
                    this.item = appItem;
                }
            }
        }
    }

    @Override // org.xml.sax.helpers.DefaultHandler, org.xml.sax.ContentHandler
    public final void endDocument() {
    }

    @Override // org.xml.sax.helpers.DefaultHandler, org.xml.sax.ContentHandler
    public final void endElement(String uri, String localName, String name) {
        this.currentTag = "";
        // The title joined from all its chunks is compared when the element closes; for example
        // chunks "Map" and "s" match the target "Maps".
        if (localName.equals("title") && this.title.equals(this.targetTitle)) {
            this.titleMatched = true;
        }
        if (localName.equals("item")) {
        }
    }

    @Override // org.xml.sax.helpers.DefaultHandler, org.xml.sax.ContentHandler
    public final void startDocument() {
    }

    @Override // org.xml.sax.helpers.DefaultHandler, org.xml.sax.ContentHandler
    public final void startElement(String uri, String localName, String name, Attributes attributes) {
        this.currentTag = localName;
        if (localName.equals("title")) {
            // Reset at each title start so an earlier item's title does not prefix this one.
            this.title = "";
        }
        if (localName.equals("item")) {
            for (int i = 0; i < attributes.getLength(); i++) {
            }
        }
    }
}
