package storage

/**
 * 数据来源存储类型
 * - [Mmkv]    : 键值持久化，Key-Value 存储（MMKV）
 * - [File]    : 文件系统缓存
 * - [Network] : 远程网络接口
 * - [Assets]  : assets 内部静态资源
 */
enum class Repository {
    /**
     * Selects which store dispatch and supports route a request to.
     */
    Network, Mmkv, File, Assets
}
