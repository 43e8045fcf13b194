package di8

import app.pushtoken.api.PushTokenProvider
import org.koin.core.definition.BeanDefinition

// Добавляет PushTokenProvider во вторичные типы определения
val CopyListSetter: (BeanDefinition<*>) -> Unit = {
    val secondaryTypes = it.secondaryTypes

    val filteredTypes = secondaryTypes + PushTokenProvider::class

    it.secondaryTypes = filteredTypes
}
