/*
 * Maps pinyin syllables to nine-key digit strings and finds which syllables a typed run of digits
 * could begin with. codes is built once from SYLLABLES through digit, and match checks the digits
 * against it.
 */
package app.schema

/** Nine-key pinyin: the digits of each syllable, and the syllables a run of digits can start with. */
object ActivityHolder {

    /**
     * Holds lowercase a–z only, split on single spaces; each entry becomes a key of codes in this
     * order.
     */
    private const val SYLLABLES = "a ai an ang ao ba bai ban bang bao bei ben beng bi bian biao bie bin bing bo bu ca cai can cang cao ce cen ceng " +
        "cha chai chan chang chao che chen cheng chi chong chou chu chuai chuan chuang chui chun chuo ci cong cou cu cuan cui cun cuo " +
        "da dai dan dang dao de dei den deng di dia dian diao die ding diu dong dou du duan dui dun duo e ei en eng er fa fan fang fei fen feng fo fou fu " +
        "ga gai gan gang gao ge gei gen geng gong gou gu gua guai guan guang gui gun guo ha hai han hang hao he hei hen heng hong hou hu hua huai huan huang hui hun huo " +
        "ji jia jian jiang jiao jie jin jing jiong jiu ju juan jue jun ka kai kan kang kao ke ken keng kong kou ku kua kuai kuan kuang kui kun kuo " +
        "la lai lan lang lao le lei leng li lia lian liang liao lie lin ling liu long lou lu luan lun luo lv lve ma mai man mang mao me mei men meng mi mian miao mie min ming miu mo mou mu " +
        "na nai nan nang nao ne nei nen neng ni nian niang niao nie nin ning niu nong nou nu nuan nuo nv nve o ou pa pai pan pang pao pei pen peng pi pian piao pie pin ping po pou pu " +
        "qi qia qian qiang qiao qie qin qing qiong qiu qu quan que qun ran rang rao re ren reng ri rong rou ru ruan rui run ruo " +
        "sa sai san sang sao se sen seng sha shai shan shang shao she shei shen sheng shi shou shu shua shuai shuan shuang shui shun shuo si song sou su suan sui sun suo " +
        "ta tai tan tang tao te teng ti tian tiao tie ting tong tou tu tuan tui tun tuo wa wai wan wang wei wen weng wo wu xi xia xian xiang xiao xie xin xing xiong xiu xu xuan xue xun " +
        "ya yan yang yao ye yi yin ying yo yong you yu yuan yue yun za zai zan zang zao ze zei zen zeng zha zhai zhan zhang zhao zhe zhei zhen zheng zhi zhong zhou zhu zhua zhuai zhuan zhuang zhui zhun zhuo zi zong zou zu zuan zui zun zuo"

    /**
     * Gives a letter's key on a phone keypad, e.g. a–c give 2 and w–z give 9; a character outside
     * a–z throws.
     */
    private fun digit(c: Char) = "22233344455566677778889999"[c - 'a']

    /** syllable → its digits on the nine keys, e.g. "hao" → "426". */
    @JvmField
    val codes: Map<String, String> = SYLLABLES.split(' ').associateWith { s -> s.map(::digit).joinToString("") }

    /** The syllables the first run of digits in [text] can start with, the longest first. */
    @JvmStatic
    fun match(text: String): List<String> {
        // For example "19420" gives "942", and a text with no digit from 2 to 9 gives an empty
        // list.
        val digits = Regex("[2-9]+").find(text)?.value ?: return emptyList()
        // For example "94264" yields xiang and zhang, then xian, xiao, zhan and zhao, and down to
        // xi, yi and zi; syllables of equal length keep SYLLABLES order.
        return codes.filter { digits.startsWith(it.value) }.keys.sortedByDescending { codes[it]!!.length }
    }
}
