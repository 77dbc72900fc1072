package app.util

import android.content.Context
import android.util.Xml
import org.json.JSONObject
import org.xmlpull.v1.XmlPullParser
import java.io.FileNotFoundException

/**
 * 多语言字符串：assets/<values 文件夹>/strings.xml 中的 <string name="...">文本</string>，读为 name -> 文本
 */
class StringResources private constructor() {

    companion object {
        val instance = StringResources()
        private const val DEFAULT_FOLDER = "values"
    }

    /** 文件夹不存在时抛 FileNotFoundException */
    @Throws(FileNotFoundException::class)
    fun loadStrings(context: Context, folderName: String): JSONObject {
        val strings = JSONObject()
        context.assets.open("$folderName/strings.xml").use { input ->
            val parser = Xml.newPullParser()
            parser.setInput(input, "UTF-8")
            var event = parser.eventType
            while (event != XmlPullParser.END_DOCUMENT) {
                if (event == XmlPullParser.START_TAG && parser.name == "string") {
                    val name = parser.getAttributeValue(null, "name")
                    val text = parser.nextText()
                    if (name != null) strings.put(name, text)
                }
                event = parser.next()
            }
        }
        return strings
    }

    fun loadDefaultStrings(context: Context): JSONObject = loadStrings(context, DEFAULT_FOLDER)
}
