/*
 * Implements BaseDatabase for Room. Each DAO is created lazily once and then cached, and schema
 * creation and opening go to SchemaOpenDelegate. The invalidation tracker watches the user_shield
 * and content_shield tables. No type converters, auto-migrations or auto-migration specs are
 * registered.
 */
package com.elnonix.manga.libbase

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import kotlin.reflect.KClass
import unnamed.SchemaOpenDelegate
import unnamed.ShieldDao
import unnamed.OtherDao

@Suppress("UNCHECKED_CAST", "ClassName", "REDUNDANT_PROJECTION")
class BaseDatabase_Impl : BaseDatabase() {

    /**
     * Kotlin's lazy is synchronized by default, so concurrent first calls still share one
     * ShieldDao; otherDaoHolder works the same way.
     */
    private val shieldDaoHolder: ShieldDao by lazy {
        ShieldDao(this)
    }

    private val otherDaoHolder: OtherDao by lazy {
        OtherDao(this)
    }

    public override fun shieldDao(): ShieldDao = shieldDaoHolder

    public override fun otherDao(): OtherDao = otherDaoHolder

    public override fun createOpenDelegate(): RoomOpenDelegate {
        return SchemaOpenDelegate(this)
    }

    /**
     * Empties both tables but keeps the schema; neither has foreign keys.
     */
    public override fun clearAllTables() {
        super.performClear(false, "user_shield", "content_shield")
    }

    public override fun createInvalidationTracker(): InvalidationTracker {
        val _shadowTablesMap = mutableMapOf<String, String>()
        val _viewTables = mutableMapOf<String, Set<String>>()
        // Only these two tables are tracked, so change observers hear about writes to them alone;
        // the shadow table and view maps stay empty.
        return InvalidationTracker(this, _shadowTablesMap, _viewTables, "user_shield", "content_shield")
    }

    public override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
        val autoMigrations = mutableListOf<Migration>()
        return autoMigrations
    }

    public override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
        val _typeConvertersMap = mutableMapOf<KClass<*>, List<KClass<*>>>()
        // Both DAOs are listed with empty lists, so neither needs a type converter.
        _typeConvertersMap[ShieldDao::class] = emptyList()
        _typeConvertersMap[OtherDao::class] = emptyList()
        return _typeConvertersMap
    }

    public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
        val _autoMigrationSpecsSet = mutableSetOf<KClass<out AutoMigrationSpec>>()
        return _autoMigrationSpecsSet
    }

    companion object {
        const val version: Int = 0
    }
}
