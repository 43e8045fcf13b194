package di8

import app.push.PushTokenRepository
import org.koin.core.definition.BeanDefinition

// Добавляет PushTokenRepository во вторичные типы определения
val CopyListSetter: (BeanDefinition<*>) -> Unit = {
    val secondaryTypes = it.secondaryTypes

    val filteredTypes = secondaryTypes + PushTokenRepository::class

    it.secondaryTypes = filteredTypes
}
